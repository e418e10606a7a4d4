/*
 * Binds the full card's ad box. The tests expect vAdContainer to hold an AdView and to stay GONE
 * while no ad is served.
 */
package com.zenletia.pokerscrum.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.view_card_ad, included in activity_full_card.
 */
class ViewCardAdBinding private constructor(root: View) : ViewDataBinding(root) {
    val vAdContainer: FrameLayout = ViewCompat.requireViewById(root, R.id.vAdContainer)

    companion object {
        @JvmStatic
        fun bind(view: View) = ViewCardAdBinding(view)
    }
}
