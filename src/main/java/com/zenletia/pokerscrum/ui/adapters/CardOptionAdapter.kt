/*
 * Draws each CardOption as a coloured card and lets rows be reordered by drag and removed by swipe
 * through ItemTouchHelperAdapter. Binding sets the label and colour, then lets the option's type
 * replace the label with an image or a symbol. Moves are applied as a chain of adjacent swaps,
 * each reported to a drag listener before the list changes.
 */
package com.zenletia.pokerscrum.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.ui.custom.ItemTouchHelperAdapter

import java.util.Collections

class CardOptionAdapter(
    val context: Context
) : BaseAdapter<CardOption, CardOptionAdapter.ViewHolder>(), ItemTouchHelperAdapter {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_card_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = recyclerObjects[position]
        holder.tvCardLabel.text = item.name
        // color must be non-null, or the !! throws during binding.
        holder.cvCard.setCardBackgroundColor(item.color!!)
        // Hidden by default so a recycled holder that showed the coffee image loses it; only the
        // COFFEE case shows it again.
        holder.ivImage.visibility = View.GONE
        when (item.type) {
            "COFFEE" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.ivImage.setImageResource(R.drawable.coffee)
                holder.tvCardLabel.text = null
            }
            "INFINITE" -> {
                // INFINITE cards show the infinity sign instead of their name.
                holder.tvCardLabel.text = "\u221e"
            }
            "UNKNOWN" -> {
                holder.tvCardLabel.text = "?"
            }
        }


    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val cvCard: CardView = v.findViewById(R.id.cvCard)
        val tvCardLabel: AppCompatTextView = v.findViewById(R.id.tvCardLabel)
        val ivImage: AppCompatImageView = v.findViewById(R.id.ivImage)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Moving from 1 to 3 swaps (1,2) and then (2,3): the item ends at 3 and the two rows
        // between shift up by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                (listener as RecyclerListenerDrag<CardOption>).onSwap(i, i + 1)
                Collections.swap(recyclerObjects, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                (listener as RecyclerListenerDrag<CardOption>).onSwap(i, i - 1)
                Collections.swap(recyclerObjects, i, i - 1)
            }
        }
        // One move notification covers the whole chain, because the net effect is a single item
        // changing place.
        notifyItemMoved(fromPosition, toPosition)

    }

    /**
     * Called on swipe; unlike a drag, the listener is not told about the removal.
     */
    override fun onItemDismiss(position: Int) {
        recyclerObjects.removeAt(position)
        notifyItemRemoved(position)
    }
}
