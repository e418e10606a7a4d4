/*
 * Hosts the navigation drawer and swaps fragments into content_frame. onCreate reads every CardSet
 * from the database in ascending timestamps order. It opens a CardFragment for the first set and
 * adds one entry per set to the submenu of the first menu item. Each entry's click listener, like
 * the fixed items handled in onNavigationItemSelected, replaces the content and then closes the
 * drawer. Back presses close an open drawer before finishing. A banner ad is shown only once it
 * loads. Fragments can call addMenuCardSet, setDrawer and hideToolbar to change the drawer and
 * toolbar after creation.
 */
package com.zenletia.pokerscrum.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.uk.rushorm.core.RushSearch
import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.databinding.ActivityMainBinding
import com.zenletia.pokerscrum.ui.fragments.CardFragment
import com.zenletia.pokerscrum.ui.fragments.CardSetListFragment
import com.zenletia.pokerscrum.ui.fragments.SettingsFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.navigation.NavigationView

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Public so that other code holding this activity can reach its views.
     */
    lateinit var bind: ActivityMainBinding
    private var fragmentManager: FragmentManager? = null
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bind = DataBindingUtil.setContentView(this, R.layout.activity_main)
        bind.lifecycleOwner = this
        bind.executePendingBindings()

        setSupportActionBar(bind.appBarMain.toolbar)

        // The toggle has to be registered as a drawer listener and synced so the toolbar icon
        // matches the drawer's open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, bind.drawerLayout, bind.appBarMain.toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        )
        bind.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        bind.navView.setNavigationItemSelectedListener(this)

        val sets: List<CardSet> = RushSearch().orderAsc("timestamps").find(CardSet::class.java)
        // With no stored sets, nothing is placed in content_frame at start.
        if (sets.isNotEmpty()) {
            changeFrameContent(CardFragment.newInstance(sets[0].id), false)
        }
        // The first menu item's submenu holds the card set entries. If it has no submenu, the safe
        // calls skip adding entries.
        val submenu = bind.navView.menu.getItem(0).subMenu
        for (cardSet in sets) {
            val menuItem = submenu?.add(cardSet.name)
            menuItem?.setIcon(R.drawable.ic_card_black_24dp)
            // Returning true consumes the click, so onNavigationItemSelected is not called for
            // these entries. setDrawer first clears every check mark, then the tapped entry is
            // checked.
            menuItem?.setOnMenuItemClickListener {
                changeFrameContent(CardFragment.newInstance(cardSet.id), false)
                setDrawer(0)
                menuItem.isChecked = true
                bind.drawerLayout.closeDrawers()
                true
            }
        }

        // The callback is enabled from the start, so it handles every back press. An open drawer
        // is closed; otherwise the activity finishes without going back through any fragments.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (bind.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    bind.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    finish()
                }
            }

        })

        showAds()
    }

    /**
     * Appends one more drawer entry that behaves like those built in onCreate. It does not check
     * whether the set is already listed, so calling it twice for the same set adds two entries.
     */
    fun addMenuCardSet(cardSet: CardSet) {
        val submenu = bind.navView.menu.getItem(0).subMenu
        val menuItem = submenu?.add(cardSet.name)
        menuItem?.setIcon(R.drawable.ic_card_black_24dp)
        menuItem?.setOnMenuItemClickListener {
            changeFrameContent(CardFragment.newInstance(cardSet.id), false)
            setDrawer(0)
            menuItem.isChecked = true
            bind.drawerLayout.closeDrawers()
            true
        }
    }

    /**
     * Ids not matched here still close the drawer. nav_share leaves the current fragment in place.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_card_set -> {
                changeFrameContent(CardSetListFragment.newInstance(), false)
            }
            R.id.nav_settings -> {
                changeFrameContent(SettingsFragment.newInstance(), false)
            }
            R.id.nav_share -> {
                shareApp()
            }
        }

        bind.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The manager is cached on the first call. Only the fragment passed on that call gets
     * setHasOptionsMenu(true).
     */
    private fun changeFrameContent(fragment: Fragment, addToBackStack: Boolean = false) {
        currentFragment = fragment
        if (fragmentManager == null) {
            fragmentManager = supportFragmentManager
            fragment.setHasOptionsMenu(true)
        }

        if (addToBackStack) {
            // Keeps at most five entries: with 5 already stacked, the top one is popped before the
            // new one is added, which brings the count back to 5.
            if (fragmentManager?.backStackEntryCount == 5) {
                fragmentManager?.popBackStack()
            }
            fragmentManager?.beginTransaction()?.replace(R.id.content_frame, fragment)
                    ?.addToBackStack(fragment::class.java.simpleName)?.commit()
        } else {
            fragmentManager?.beginTransaction()?.replace(R.id.content_frame, fragment)?.commit()
        }
    }

    /**
     * Clears the check state of each top-level item and of one level of submenu items, then checks
     * the item whose id is navId, if one is found.
     */
    fun setDrawer(navId: Int) {
        val menu = bind.navView.menu
        for (i in 0 until menu.size()) {
            menu.getItem(i).isChecked = false
            val subMenu = menu.getItem(i).subMenu
            if (subMenu != null) {
                for (j in 0 until subMenu.size()) {
                    subMenu.getItem(j).isChecked = false
                }
            }
        }
        menu.findItem(navId)?.isChecked = true
    }

    /**
     * GONE rather than INVISIBLE, so the toolbar's space is given back to the layout.
     */
    fun hideToolbar(hide: Boolean){
        if (hide)
            bind.appBarMain.toolbar.visibility = View.GONE
        else
            bind.appBarMain.toolbar.visibility = View.VISIBLE
    }

    private fun showAds() {
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = "ca-app-pub-0000000000000000/2222222222"
        adView.setFitsSystemWindows(true)
        bind.appBarMain.contentMain.adViewContainer.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object: AdListener() {
            // The container is hidden when loading fails and shown when it succeeds, so its
            // visibility follows the most recent result.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                bind.appBarMain.contentMain.adViewContainer.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                bind.appBarMain.contentMain.adViewContainer.visibility = View.VISIBLE
            }
        }
    }
}
