/*
 * Binds the main screen's drawer, navigation view and included app bar. Lookups run in declaration
 * order at construction. appBarMain in turn binds its toolbar and, one level deeper, the content
 * layout that holds the ad container.
 */
package com.zenletia.pokerscrum.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.zenletia.pokerscrum.R

/**
 * Binding of R.layout.activity_main.
 */
class ActivityMainBinding private constructor(root: View) : ViewDataBinding(root) {
    val drawerLayout: DrawerLayout = ViewCompat.requireViewById(root, R.id.drawerLayout)
    val navView: NavigationView = ViewCompat.requireViewById(root, R.id.navView)
    val appBarMain = AppBarMainBinding.bind(ViewCompat.requireViewById(root, R.id.appBarMain))

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view)
    }
}
