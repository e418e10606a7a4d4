/*
 * Binds the set list's floating action button, which CardSetEditorTest clicks to open the editor
 * in create mode.
 */
package com.zenletia.pokerscrum.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.fragment_card_set_list.
 */
class FragmentCardSetListBinding private constructor(root: View) : ViewDataBinding(root) {
    val fab: FloatingActionButton = ViewCompat.requireViewById(root, R.id.fab)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCardSetListBinding(view)

        // Uses the same inflate-then-add order as the editor binding. The parent only gives layout
        // params during inflation, and a null parent leaves the view detached.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_card_set_list, parent, false).also {
                if (attachToParent) parent?.addView(it)
            })
    }
}
