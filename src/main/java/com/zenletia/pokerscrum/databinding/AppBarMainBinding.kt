/*
 * Binds the app bar's toolbar and its included content layout. The include's root is found by
 * R.id.contentMain and passed to ContentMainBinding.bind, so that id must sit on the include.
 */
package com.zenletia.pokerscrum.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.app_bar_main, included in activity_main.
 */
class AppBarMainBinding private constructor(root: View) : ViewDataBinding(root) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val contentMain = ContentMainBinding.bind(ViewCompat.requireViewById(root, R.id.contentMain))

    companion object {
        @JvmStatic
        fun bind(view: View) = AppBarMainBinding(view)
    }
}
