/*
 * Exposes the main screen's ad container. MainScreenTest expects it to hold an AdView as its first
 * child and to stay GONE while no ad is served.
 */
package com.zenletia.pokerscrum.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.content_main, included in app_bar_main.
 */
class ContentMainBinding private constructor(root: View) : ViewDataBinding(root) {
    val adViewContainer: FrameLayout = ViewCompat.requireViewById(root, R.id.adViewContainer)

    companion object {
        @JvmStatic
        fun bind(view: View) = ContentMainBinding(view)
    }
}
