/*
 * Binds the card-set editor's name field and add-option button, and can also inflate the layout
 * itself.
 */
package com.zenletia.pokerscrum.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.fragment_card_set.
 */
class FragmentCardSetBinding private constructor(root: View) : ViewDataBinding(root) {
    val etName: EditText = ViewCompat.requireViewById(root, R.id.etName)
    val fabAddOption: FloatingActionButton = ViewCompat.requireViewById(root, R.id.fabAddOption)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCardSetBinding(view)

        // Inflates with attachToParent set to false, so the parent only supplies layout params,
        // then adds the view by hand when asked. With a null parent nothing is added, even if
        // attachToParent is true.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_card_set, parent, false).also {
                if (attachToParent) parent?.addView(it)
            })
    }
}
