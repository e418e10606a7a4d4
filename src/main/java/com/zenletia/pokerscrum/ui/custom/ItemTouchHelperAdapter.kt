package com.zenletia.pokerscrum.ui.custom

/**
 * Interface used to notify if a view is dragged or removed
 */

interface ItemTouchHelperAdapter {

    /**
     * Implementations receive the position of the item that was removed.
     */
    fun onItemDismiss(position: Int)
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
