/*
 * Lists every CardSet, newest first by the timestamps column. Tapping a set opens CardSetActivity
 * to edit it, and the floating button opens it to create one. Both launches go through
 * cardSetResult: on RESULT_OK it looks up the set whose id came back in the new_card_set extra and
 * passes it to MainActivity.addMenuCardSet. onRefresh clears the adapter and queries the database
 * again. It runs from both onViewCreated and onStart, so the list reloads whenever the fragment
 * starts.
 */
package com.zenletia.pokerscrum.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat

import co.uk.rushorm.core.RushSearch

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.databinding.FragmentCardSetListBinding
import com.zenletia.pokerscrum.ui.CardSetActivity
import com.zenletia.pokerscrum.ui.MainActivity
import com.zenletia.pokerscrum.ui.adapters.BaseAdapter
import com.zenletia.pokerscrum.ui.adapters.CardAdapter

class CardSetListFragment : BaseRecyclerFragment<CardAdapter>() {

    private lateinit var bind: FragmentCardSetListBinding
    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * activity result API requires.
     */
    private val cardSetResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.d(TAG, "onActivityResult: resultCode=${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK) {
                val ma = activity as MainActivity?
                ma?.let {
                    // The lookup and the menu update run only when the host is a MainActivity.
                    val cardSet = RushSearch()
                        .whereId(result.data?.getStringExtra("new_card_set"))
                        .findSingle(CardSet::class.java)
                    ma.addMenuCardSet(cardSet)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstance: Bundle?
    ): View? {
        bind = FragmentCardSetListBinding.inflate(inflater, container, false)
        rootView = bind.root
        initializeRecycler(1)
        adapter = CardAdapter(requireContext())
        recyclerView?.adapter = adapter
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter?.listener = object : BaseAdapter.RecyclerListener<CardSet> {
            override fun onObjectSelectListener(position: Int, cardSet: CardSet) {
                // The set's id is passed so the activity opens that set; the floating button below
                // passes none.
                CardSetActivity.launchFromResult(requireContext(), cardSetResult, cardSet.id)
            }
        }

        bind.fab.setOnClickListener {
            CardSetActivity.launchFromResult(requireContext(), cardSetResult)
        }

        // onStart calls onRefresh as well, so the first display queries the database twice.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        adapter?.clear()
        val cardList = RushSearch()
            .orderDesc("timestamps")
            .find(CardSet::class.java)
        adapter?.addNormalObjects(cardList)
        refreshEmptyView()
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.card_set)

        val ma = activity as MainActivity?
        ma?.let {
            // Marks the card-set entry as selected in MainActivity's drawer.
            it.setDrawer(R.id.nav_card_set)
            ma.hideToolbar(false)
        }

        activity?.window?.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)
        onRefresh()
    }


    companion object {

        private const val TAG = "CardSetListFragment"

        fun newInstance(): CardSetListFragment {
            return CardSetListFragment()
        }
    }
}
