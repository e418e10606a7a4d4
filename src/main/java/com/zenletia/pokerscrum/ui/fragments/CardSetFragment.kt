/*
 * Edits one card set and its ordered options, loading it by id through RushSearch or starting a
 * blank set, and showing the options in a grid whose items can be dragged to reorder. The options
 * list of currentCardSet is the working copy. Drag swaps and dialog adds and deletes change it,
 * and onRefresh rebuilds the adapter from it. Saving from the menu checks the name and option
 * count, rewrites each orderOption to its list index, calls save(), sets an activity result and
 * finishes. System sets are read-only: the name field is disabled, the add button is hidden,
 * dragging is not attached and the save and delete menu items are hidden.
 */
package com.zenletia.pokerscrum.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper

import co.uk.rushorm.core.RushSearch

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.databinding.FragmentCardSetBinding
import com.zenletia.pokerscrum.ui.adapters.BaseAdapter
import com.zenletia.pokerscrum.ui.adapters.CardOptionAdapter
import com.zenletia.pokerscrum.ui.custom.ItemTouchHelperAdapter
import com.zenletia.pokerscrum.ui.custom.SimpleItemTouchHelperCallback
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import java.util.Collections

class CardSetFragment : BaseRecyclerFragment<CardOptionAdapter>() {

    /**
     * Assigned in onCreateView; onViewCreated, the menu handler and the dialog code all read it
     * afterwards.
     */
    private lateinit var bind: FragmentCardSetBinding
    /**
     * Stays null until onViewCreated, which either loads a stored set or creates an empty one with
     * an empty options list.
     */
    private var currentCardSet: CardSet? = null

    companion object {
        /**
         * A null id is stored as a null argument, and onViewCreated then treats the screen as
         * creating a new set.
         */
        fun newInstance(cardSetId: String? = null) = CardSetFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CARD_SET_ID, cardSetId)
            }
        }

        private const val ARG_CARD_SET_ID = "ARG_CARD_SET_ID"

        private const val TAG = "CardSetFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentCardSetBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@CardSetFragment
            executePendingBindings()
        }
        rootView = bind.root

        setHasOptionsMenu(true)

        initializeRecycler(3)
        adapter = CardOptionAdapter(requireContext())
        recyclerView?.adapter = adapter
        // Both callbacks act on currentCardSet, which is only assigned later in onViewCreated;
        // that is why they use safe calls.
        adapter?.listener = object : BaseAdapter.RecyclerListenerDrag<CardOption> {
            override fun onObjectSelectListener(position: Int, cardOption: CardOption) {
                openDialogAddNewOption(cardOption)
            }

            override fun onSwap(fromPosition: Int, toPosition: Int) {
                // Swaps the same two indices in the set's own list, so the index-based orderOption
                // rewrite at save time matches the dragged order.
                currentCardSet?.options?.let { Collections.swap(it, fromPosition, toPosition) }
            }

        }

        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.fabAddOption.setOnClickListener {
            Log.d(TAG, "fab?.setOnClickListener")
            openDialogAddNewOption()
        }

        // A null result, meaning no stored set matched the argument, sends control into the create
        // branch below.
        currentCardSet = RushSearch().whereId(arguments?.getString(ARG_CARD_SET_ID)).findSingle(CardSet::class.java)

        if (currentCardSet == null) {
            currentCardSet = CardSet().apply { options = ArrayList() }
            activity?.setTitle(R.string.create_card_set)
        } else {
            currentCardSet?.options?.let {
                if(it.size>1){
                    // Loaded options are shown in their saved orderOption order; lists of zero or
                    // one item skip the sort.
                    it.sortBy { option -> option.orderOption }
                }
            }

            activity?.setTitle(R.string.update_card_set)
        }

        Log.d(TAG, "cardSet: $currentCardSet")

        // System card set or other
        if (currentCardSet?.isSystem == true) {
            // Overrides the create or update title set just above.
            activity?.setTitle(R.string.card_set)
            bind.etName.isEnabled = false
            bind.fabAddOption.visibility = View.GONE
        } else {
            // The cast needs the adapter to implement ItemTouchHelperAdapter; dragging is attached
            // only for editable sets.
            val callback = SimpleItemTouchHelperCallback(adapter as ItemTouchHelperAdapter)
            ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
            bind.etName.isEnabled = true
            bind.fabAddOption.visibility = View.VISIBLE
        }

        // Clearing and then appending places the cursor after the existing name.
        bind.etName.text = null
        currentCardSet?.name?.let { bind.etName.append(it) }

        onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_card_set, menu)

        // Delete is shown only for a set that already has a stored id.
        menu.findItem(R.id.action_delete_card_set)?.isVisible = currentCardSet?.id != null

        if (currentCardSet?.isSystem == true) {
            menu.findItem(R.id.action_delete_card_set)?.isVisible = false
            menu.findItem(R.id.action_save_card_set)?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete_card_set) {
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _, _ ->
                    currentCardSet?.delete()
                    Toast.makeText(requireContext(), R.string.card_set_has_deleted, Toast.LENGTH_LONG)
                        .show()
                    activity?.finish()
                }
                .setTitle(R.string.are_you_sure_to_delete)
                .show()
        } else if (item.itemId == R.id.action_save_card_set) {
            // Clears any error left over from an earlier attempt before validating again.
            bind.etName.error = null

            val name = bind.etName.text.toString()

            if (name.isEmpty()) {
                bind.etName.error = getString(R.string.name_is_required)
            } else if (currentCardSet?.options.isNullOrEmpty()) {
                Toast.makeText(requireContext(), R.string.you_need_at_least_one_option, Toast.LENGTH_LONG).show()
            } else {

                // Change order
                currentCardSet?.options?.let { options ->
                    Log.d(TAG, "before to sve: $currentCardSet")

                    // Each option's order becomes its current position; for example, dragging the
                    // third option to the front gives it 0.
                    for (i in options.indices) {
                        options[i]?.orderOption = i
                    }
                }

                currentCardSet?.name = name

                // Update

                if (currentCardSet?.id != null) {
                    currentCardSet?.save()
                    Toast.makeText(requireContext(), R.string.card_set_updated_successfully, Toast.LENGTH_LONG)
                        .show()

                    // An updated set reports RESULT_CANCELED with no data, while a newly created
                    // set returns its id below.
                    activity?.setResult(Activity.RESULT_CANCELED)
                }

                // Save
                else {
                    currentCardSet?.save()
                    Toast.makeText(requireContext(), R.string.card_set_saved_successfully, Toast.LENGTH_LONG)
                        .show()

                    activity?.apply {
                        val data = Intent()
                        // The id is read only after save(); the non-null assertion throws if
                        // save() left it null.
                        data.putExtra("new_card_set", currentCardSet?.id!!)
                        setResult(Activity.RESULT_OK, data)
                    }
                }
                activity?.finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilds the adapter from the set's list, then updates the empty view to match.
     */
    override fun onRefresh() {
        super.onRefresh()

        currentCardSet?.options?.let {
            adapter?.clear()
            adapter?.addNormalObjects(it)
        }

        refreshEmptyView()
    }


    /**
     * With no argument it creates a new option; otherwise it edits the given object in place, and
     * that object is the same one held in the set's list.
     */
    private fun openDialogAddNewOption(cardOption: CardOption? = null) {
        val optionToChange = cardOption ?: CardOption()

        if (cardOption == null) {
            // A new option gets the next index; for example, with 3 options it gets 3. Saving
            // rewrites this value anyway.
            optionToChange.orderOption = currentCardSet?.options?.size
        }

        // The buttons get null listeners here and are given click listeners after show(), so that
        // a failed validation can keep the dialog open.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.dialog_option)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, null)
            .setNeutralButton(R.string.delete, null)
            .setPositiveButton(R.string.save, null)
            .setTitle(R.string.option)
            .show()

        // These views exist only after show() has inflated the dialog layout.
        val etLabel = dialog.findViewById<EditText>(R.id.etLabel)!!
        val ivAvatar = dialog.findViewById<ImageView>(R.id.ivAvatar)!!
        val spType = dialog.findViewById<Spinner>(R.id.spType)!!

        // Holds the chosen color until Save; the option's stored color changes only when Save is
        // pressed.
        var colorCard: Int? = null

        val dialogBuilder = ColorPickerDialog.newBuilder()
            .setColor(Color.RED)

        // Update option
        if (optionToChange.name != null) {
            etLabel.append(optionToChange.name)
        }

        // Set color

        if (optionToChange.color != null) {
            colorCard = optionToChange.color!!
            ivAvatar.setColorFilter(optionToChange.color!!, PorterDuff.Mode.SRC_IN)
            dialogBuilder.setColor(optionToChange.color!!)
        } else {
            // An option without a color starts with the default card color, both in the preview
            // and in the picker.
            colorCard = ResourcesCompat.getColor(resources, R.color.defaultCardOptionColor, null)
            ivAvatar.setColorFilter(colorCard!!, PorterDuff.Mode.SRC_IN)
            dialogBuilder.setColor(colorCard!!)
        }

        // Spinner type

        when (optionToChange.type) {

            "NORMAL" -> {
                // Spinner positions 0 to 3 map to NORMAL, UNKNOWN, INFINITE and COFFEE; the Save
                // handler uses the same mapping.
                spType.setSelection(0)
                etLabel.isEnabled = true
            }

            "UNKNOWN" -> {
                spType.setSelection(1)
                etLabel.isEnabled = false
            }
            "INFINITE" -> {
                spType.setSelection(2)
                etLabel.isEnabled = false
            }
            "COFFEE" -> {
                spType.setSelection(3)
                etLabel.isEnabled = false
            }
            else -> {
                // Set default
                spType.setSelection(0)
                etLabel.isEnabled = true
                // An unknown or null type is set to NORMAL on the option itself, even if the
                // dialog is then cancelled.
                optionToChange.setType(CardOption.Types.NORMAL)
            }
        }


        spType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any type other than position 0 locks the label and fills in a fixed value;
                // switching back to 0 unlocks it but keeps the current text.
                when (position) {
                    // CARD TYPE
                    0 -> etLabel.isEnabled = true

                    // UNKNOWN
                    1 -> {
                        etLabel.isEnabled = false
                        etLabel.setText("?")
                    }

                    // INFINITE
                    2 -> {
                        etLabel.isEnabled = false
                        etLabel.setText("\u221e")
                    }

                    // Coffee
                    3 -> {
                        etLabel.isEnabled = false
                        etLabel.setText("c")
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }

        ivAvatar.setOnClickListener {
            // The picker is built fresh on each click, starting from the option's stored or
            // default color rather than the last color picked.
            val colorPickerDialog = dialogBuilder
                .create()
            colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onColorSelected(
                    dialogId: Int,
                    color: Int,
                ) {
                    // Updates only the pending color and its preview; the option is left unchanged
                    // until Save.
                    colorCard = color
                    ivAvatar.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }

                override fun onDialogDismissed(dialogId: Int) {
                }
            })

            colorPickerDialog.show(parentFragmentManager, TAG)
        }

        // The neutral Delete button removes an existing option from both the set's list and the
        // adapter; for a new option it only closes the dialog.
        dialog.findViewById<Button>(android.R.id.button3)?.setOnClickListener {
            cardOption?.let {
                currentCardSet?.options?.remove(it)
                adapter?.removeItem(it)
            }
            dialog.dismiss()
        }

        // The positive Save button validates the label; an empty label shows an error and the
        // dialog stays open.
        dialog.findViewById<Button>(android.R.id.button1)?.setOnClickListener {

            etLabel.error = null

            val label = etLabel.text.toString()

            if (label.isEmpty()) {
                etLabel.error = getString(R.string.label_is_required)
            } else {

                when (spType.selectedItemPosition) {
                    // CARD TYPE
                    0 -> optionToChange.setType(CardOption.Types.NORMAL)
                    // UNKNOWN
                    1 -> optionToChange.setType(CardOption.Types.UNKNOWN)
                    // INFINITE
                    2 -> optionToChange.setType(CardOption.Types.INFINITE)
                    // Coffee
                    3 -> optionToChange.setType(CardOption.Types.COFFEE)
                }
                // colorCard always has a value by this point, because it is assigned in both
                // branches of the color setup.
                optionToChange.color = colorCard

                optionToChange.name = label

                //new
                if (cardOption == null) {
                    // Only new options are added to the list and the adapter; edited ones were
                    // changed in place and just need the redraw below.
                    currentCardSet?.options?.add(optionToChange)
                    adapter?.addNormalObject(optionToChange)
                }

                adapter?.notifyDataSetChanged()

                refreshEmptyView()
                dialog.dismiss()
            }
        }
    }
}
