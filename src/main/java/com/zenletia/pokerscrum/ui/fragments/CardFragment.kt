/*
 * Shows the options of one CardSet as a three-column grid and opens a full-card screen when an
 * option is tapped. The set's id comes in through newInstance. onCreateView builds the adapter and
 * reads the id, and onViewCreated loads the data and sets the tap listener. onRefresh queries the
 * database again on each call and clears the adapter first, so reloads don't duplicate items. The
 * activity title becomes the set's name.
 */
package com.zenletia.pokerscrum.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import co.uk.rushorm.core.RushSearch

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.ui.FullCardActivity
import com.zenletia.pokerscrum.ui.MainActivity
import com.zenletia.pokerscrum.ui.adapters.BaseAdapter
import com.zenletia.pokerscrum.ui.adapters.CardOptionAdapter

class CardFragment : BaseRecyclerFragment<CardOptionAdapter>() {

    private var dataSetId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_card, container, false)
        initializeRecycler(3)
        adapter = CardOptionAdapter(requireContext())
        recyclerView?.adapter = adapter

        // The id is read here so that onRefresh, first called from onViewCreated, already has it.
        dataSetId = arguments?.getString(ARG_DATA_SET_ID)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onRefresh()

        adapter?.listener = object : BaseAdapter.RecyclerListener<CardOption> {
            override fun onObjectSelectListener(position: Int, option: CardOption) {
                // context!! requires the fragment to be attached when the tap arrives. The
                // transition call then applies the zoom enter animation to this launch.
                FullCardActivity.launch(context!!, option.id)
                activity?.overridePendingTransition(R.anim.zoom_enter, 0)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        adapter?.clear()

        // Looks up the set by dataSetId. A missing or deleted set leaves the title and grid empty.
        val cardSet = RushSearch()
            .whereId(dataSetId)
            .findSingle(CardSet::class.java)

        activity?.title = cardSet?.name

        // Options are sorted in place by orderOption, so the grid follows that order; lists of
        // zero or one item are left as they are.
        cardSet?.options?.let {
            if (it.size > 1) {
                it.sortBy { cardOption -> cardOption.orderOption }
            }
        }
        Log.d(TAG, "cardSet: $cardSet")

        // orEmpty makes a missing set or a null option list add nothing.
        adapter?.addNormalObjects(cardSet?.options.orEmpty())
        refreshEmptyView()
    }


    override fun onStart() {
        super.onStart()

        // The nullable cast lets a null activity skip the call; a host that isn't a MainActivity
        // would throw.
        val ma = activity as MainActivity?
        ma?.hideToolbar(false)

        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.bottomSheetBackground)
    }


    companion object {
        private const val ARG_DATA_SET_ID = "ARG_DATA_SET_ID"
        private const val TAG = "CardFragment"

        fun newInstance(dataSetId: String? = null): CardFragment {
            val fragment = CardFragment()
            val bundle = Bundle()
            bundle.putString(ARG_DATA_SET_ID, dataSetId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
