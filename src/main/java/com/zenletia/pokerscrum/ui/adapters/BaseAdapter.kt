/*
 * Holds the rows of a RecyclerView in a list and attaches click and long-click handlers to each
 * bound row that forward the row's object to optional listeners. Subclasses inflate their own
 * holders and call super.onBindViewHolder so this wiring is in place before they fill the views.
 * The add and remove helpers change the list and then post the matching RecyclerView notification.
 * setAnimation and clear share lastPosition, so entry animations play once per position until the
 * list is cleared.
 */
package com.zenletia.pokerscrum.ui.adapters

import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, VHG : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VHG>() {

    protected var recyclerObjects: ArrayList<T> = ArrayList()
    /**
     * itemToRemove and positionForRemove can only be written by subclasses.
     */
    var itemToRemove: T? = null
        protected set
    var positionForRemove: Int = 0
        protected set

    var listener: RecyclerListener<T>? = null
    var longItemClickListener: RecyclerListener<T>? = null

    init {
        recyclerObjects = ArrayList()
    }

    val items: List<T>
        get() = recyclerObjects


    override fun getItemCount(): Int {
        return recyclerObjects.size
    }

    /**
     * The object is fixed when the row is bound; the position and the listener fields are read on
     * each click, so rows shifted by a removal report where they are now, and listeners set later
     * still take effect.
     */
    override fun onBindViewHolder(holder: VHG, position: Int) {
        val obj = recyclerObjects[position]
        holder.itemView.setOnClickListener {
            if (listener != null) {
                // The position is read at click time, so a row shifted by earlier removals reports
                // its current index.
                listener!!.onObjectSelectListener(holder.bindingAdapterPosition, obj)
            }
        }
        holder.itemView.setOnLongClickListener {
            if (longItemClickListener != null) {
                longItemClickListener?.onObjectSelectListener(holder.bindingAdapterPosition, obj)
                // Returning true consumes the long press so no plain click follows; false lets the
                // system handle it.
                true
            } else {
                false
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: VHG) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }

    fun removeLast() {
        if (itemCount > 0) {
            recyclerObjects.removeAt(itemCount - 1)
            // After the removal itemCount equals the old last index: with 5 items, index 4 is
            // removed and notifyItemRemoved(4) is posted.
            notifyItemRemoved(itemCount)
        }
    }

    fun removeItem(position: Int) {
        if (itemCount > 0) {
            recyclerObjects.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeItem(item: T) {
        if (itemCount > 0) {
            recyclerObjects.remove(item)
            // The removed item's index is not known here, so the whole list is redrawn.
            notifyDataSetChanged()
        }
    }

    fun addNormalObject(item: T) {
        recyclerObjects.add(item)
        notifyItemInserted(itemCount - 1)
    }

    fun addNormalObjects(items: List<T>) {
        for (item in items) {
            // Each item posts its own insert notification at the end of the list.
            addNormalObject(item)
        }
    }

    fun clear() {
        // Resetting lastPosition lets rows filled in after a clear animate again from position 0.
        lastPosition = -1
        recyclerObjects.clear()
        notifyDataSetChanged()
    }

    private var lastPosition = -1

    fun setAnimation(viewToAnimate: View, position: Int, animationRes: Int) {
        // Only positions beyond the highest one animated so far animate, so scrolling back up does
        // not replay the animation.
        if (position > lastPosition) {
            viewToAnimate.startAnimation(
                AnimationUtils.loadAnimation(
                    viewToAnimate.context,
                    animationRes
                )
            )
            lastPosition = position
        }
    }


    interface RecyclerListener<T> {
        fun onObjectSelectListener(position: Int, obj: T)
    }

    /**
     * Adapters that support dragging need their listener to implement this, so each adjacent swap
     * can be reported.
     */
    interface RecyclerListenerDrag<T> : RecyclerListener<T> {
        fun onSwap(fromPosition: Int, toPosition: Int)
    }

}
