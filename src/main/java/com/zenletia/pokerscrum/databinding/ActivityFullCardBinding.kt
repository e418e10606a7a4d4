/*
 * Holds the views of the full-card screen, each found once when bind is called. Every lookup
 * throws IllegalArgumentException if its id is missing. The ad area is an included layout, so its
 * root is found by id and handed to ViewCardAdBinding.bind, which then finds vAdContainer inside
 * it.
 */
package com.zenletia.pokerscrum.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.activity_full_card.
 */
class ActivityFullCardBinding private constructor(root: View) : ViewDataBinding(root) {
    val container: FrameLayout = ViewCompat.requireViewById(root, R.id.container)
    val cvFront: FrameLayout = ViewCompat.requireViewById(root, R.id.cvFront)
    val cvBack: CardView = ViewCompat.requireViewById(root, R.id.cvBack)
    val cvCard: CardView = ViewCompat.requireViewById(root, R.id.cvCard)
    val tvLabel: TextView = ViewCompat.requireViewById(root, R.id.tvLabel)
    val ivImage: ImageView = ViewCompat.requireViewById(root, R.id.ivImage)
    val vCardAd = ViewCardAdBinding.bind(ViewCompat.requireViewById(root, R.id.vCardAd))

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityFullCardBinding(view)
    }
}
