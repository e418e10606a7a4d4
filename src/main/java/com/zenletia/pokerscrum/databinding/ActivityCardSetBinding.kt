/*
 * Hand-written view binding for the card-set screen. bind looks up the toolbar once, and
 * ViewCompat.requireViewById throws IllegalArgumentException if the layout lacks that id, so a
 * wrong layout fails at bind time.
 */
package com.zenletia.pokerscrum.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.activity_card_set.
 */
class ActivityCardSetBinding private constructor(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityCardSetBinding(view)
    }
}
