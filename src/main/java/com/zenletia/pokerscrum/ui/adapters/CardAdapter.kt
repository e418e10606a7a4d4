/*
 * Shows each CardSet as a row with its name, its option count, a fixed carousel icon and a
 * relative date, and keeps the base class's click wiring.
 */
package com.zenletia.pokerscrum.ui.adapters

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardSet

class CardAdapter(
    val context: Context
) :
    BaseAdapter<CardSet, CardAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Attaches the click and long-click handlers before the row's views are filled.
        super.onBindViewHolder(holder, position)

        val set = recyclerObjects[position]
        Log.d("CardAdapter", "----> $set")
        holder.tvTitle.text = set.name
        // When options is null, size.toString() yields the text "null" rather than a number.
        holder.tvMessage.text = context.getString(R.string._options, set.options?.size.toString())
        holder.ivAvatar.setImageResource(R.drawable.ic_view_carousel_black_24dp)
        val timeStamp = set.timestamps
        if (timeStamp != null) {
            // The timestamp is read as epoch milliseconds. Times within a week are shown relative
            // at day granularity, older ones as a date with year, and the time is shown in both
            // cases.
            holder.tvDateTime.text = DateUtils.getRelativeDateTimeString(
                holder.itemView.context,
                timeStamp,
                DateUtils.DAY_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
            )
        } else {
            // Holders are recycled, so the date is cleared to keep a previous row's value from
            // showing.
            holder.tvDateTime.text = ""
        }


    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val ivAvatar: AppCompatImageView = v.findViewById(R.id.ivAvatar)
        val tvTitle: AppCompatTextView = v.findViewById(R.id.tvTitle)
        val tvMessage: AppCompatTextView = v.findViewById(R.id.tvMessage)
        val tvDateTime: AppCompatTextView = v.findViewById(R.id.tvDateTime)
    }
}
