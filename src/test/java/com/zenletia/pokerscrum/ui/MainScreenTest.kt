/*
 * Exercises MainActivity as the launcher starts it: the seeded sets in the drawer, the grid of the
 * chosen set, the full card it opens, settings, sharing and the ad slots. The field initializer
 * builds main for each test. openCard hands the click's recorded intent to a new FullCardActivity,
 * as Android would.
 */
package com.zenletia.pokerscrum.ui

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.ui.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The drawer, the card grid, the full card (which keeps the screen on), settings, sharing and the
 * ad slots, from MainActivity as the manifest launches it.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun grid(): RecyclerView = main.findViewById(android.R.id.list)

    /**
     * Each position is scrolled to and the looper idled first, so holders exist even for cards
     * below the fold. For example, 11 Normal cards in 3 columns need 4 rows.
     */
    private fun gridLabels() = grid().let { rv -> (0 until rv.adapter!!.itemCount).map {
        rv.scrollToPosition(it); ShadowLooper.idleMainLooper()
        rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvCardLabel).text.toString() } }

    /**
     * Does not scroll, so position must already be laid out. nextStartedActivity consumes the
     * intent the click recorded.
     */
    private fun openCard(position: Int): FullCardActivity {
        grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(FullCardActivity::class.java, intent).setup().get()
    }

    @Test
    fun drawerListsSetsAndGridShowsTheChosenSet() {
        val sets = main.bind.navView.menu.getItem(0).subMenu!!
        assertEquals(listOf("Normal", "Fibonacci", "Risk planning", "T-shirt planning"),
                (0 until sets.size()).map { sets.getItem(it).title.toString() })
        assertEquals("Normal", main.title)
        assertEquals(3, (grid().layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("1", "1/2", "2", "4", "6", "8", "16", "24", "∞", "?", ""), gridLabels())

        (main.bind.navView.menu as MenuBuilder).performItemAction(sets.getItem(3), 0)
        ShadowLooper.idleMainLooper()
        assertEquals("T-shirt planning", main.title)
        assertTrue(sets.getItem(3).isChecked)
        assertEquals(listOf("XS", "S", "M", "L", "XL", "XXL", "∞", ""), gridLabels())

        main.bind.drawerLayout.openDrawer(GravityCompat.START, false)
        main.onBackPressedDispatcher.onBackPressed()
        // Back with the drawer open closes it. The loop steps the slide, 100 ms of looper time per
        // round, and the activity must not finish.
        repeat(20) { main.bind.drawerLayout.computeScroll(); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        assertFalse(main.bind.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
    }

    @Test
    fun drawerEntryOfADeletedSetShowsNoCards() {
        val set = CardSet("Mine", mutableListOf(CardOption("A", 1, CardOption.Types.NORMAL, 0)), false).apply { save() }
        // A second MainActivity reads the sets after Mine was saved, so its drawer holds Mine as
        // item 4. Deleting the set afterwards leaves that entry pointing at nothing stored.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        set.delete()
        val sets = again.bind.navView.menu.getItem(0).subMenu!!
        (again.bind.navView.menu as MenuBuilder).performItemAction(sets.getItem(4), 0)
        ShadowLooper.idleMainLooper()
        // Choosing the stale entry yields an empty grid and the empty view rather than a failure.
        assertEquals(0, again.findViewById<RecyclerView>(android.R.id.list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun tappedCardShowsFullScreenAndFlips() {
        // In Normal's order, position 9 is ?, position 10 is the coffee card with an empty label,
        // and position 8 is ∞.
        val card = openCard(9)
        assertEquals("?", card.findViewById<TextView>(R.id.tvLabel).text.toString())
        assertEquals(main.getColor(R.color.defaultCardOptionColor),
                card.findViewById<CardView>(R.id.cvCard).cardBackgroundColor.defaultColor)
        assertTrue(card.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        val front = card.findViewById<View>(R.id.cvFront)
        val back = card.findViewById<View>(R.id.cvBack)
        front.performClick()
        // One second of looper time lets the flip animation finish before visibility is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, front.visibility)
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, front.visibility)
        assertEquals(View.GONE, back.visibility)
    }

    @Test
    fun coffeeAndInfiniteCardsShowTheirSign() {
        val coffee = openCard(10)
        // The coffee card has no text and shows its image instead.
        assertEquals("", coffee.findViewById<TextView>(R.id.tvLabel).text.toString())
        assertEquals(View.VISIBLE, coffee.findViewById<View>(R.id.ivImage).visibility)
        assertEquals("∞", openCard(8).findViewById<TextView>(R.id.tvLabel).text.toString())
    }

    @Test
    fun settingsShowsThePreferenceScreenAndIsChecked() {
        main.bind.navView.menu.performIdentifierAction(R.id.nav_settings, 0)
        ShadowLooper.idleMainLooper()
        // Settings replaces the fragment in content_frame, and its first preference is titled
        // Version.
        val settings = main.supportFragmentManager.findFragmentById(R.id.content_frame) as SettingsFragment
        assertEquals("Version", settings.preferenceScreen.getPreference(0).title)
        assertTrue(main.bind.navView.menu.findItem(R.id.nav_settings).isChecked)
        assertEquals("Settings", main.title)
    }

    @Test
    fun shareStartsAChooserWithATextIntent() {
        main.bind.navView.menu.performIdentifierAction(R.id.nav_share, 0)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the SEND intent as EXTRA_INTENT, matching what BaseActivity.shareApp
        // builds.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(main.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun unservedAdsHideTheBannerAndKeepTheCardAdHidden() {
        val banner = main.findViewById<android.view.ViewGroup>(R.id.adViewContainer)
        assertTrue(banner.getChildAt(0) is AdView)
        // With no ad served, the banner's container stays GONE even though it already holds the
        // AdView.
        assertEquals(View.GONE, banner.visibility)

        val card = openCard(0)
        ShadowLooper.idleMainLooper()
        // The full card's ad box follows the same rule once its looper work has run.
        val box = card.findViewById<android.view.ViewGroup>(R.id.vAdContainer)
        assertTrue(box.getChildAt(0) is AdView)
        assertEquals(View.GONE, box.visibility)
    }
}
