/*
 * A runnable probe rather than a check. main runs this class through JUnitCore, prints any failure
 * traces and exits with 0 on success or 1 otherwise. The single test builds MainActivity through
 * setup, then prints the title, the drawer entries with their submenu sets indented, each card of
 * the grid and whether the banner slot is visible.
 */
package com.zenletia.pokerscrum

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenletia.pokerscrum.ui.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

/**
 * Starts the app in its host, Robolectric, as Android does (PokerScrumApplication, then the
 * manifest's launcher activity) and prints what the first screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("Title: ${main.title}")
        val menu = main.bind.navView.menu
        println("Drawer:")
        for (i in 0 until menu.size()) {
            println("  ${menu.getItem(i).title}")
            menu.getItem(i).subMenu?.let { sets -> for (j in 0 until sets.size()) println("    ${sets.getItem(j).title}") }
        }
        val grid = main.findViewById<RecyclerView>(android.R.id.list)
        val cards = (0 until grid.adapter!!.itemCount).map {
            // Scrolling and idling the main looper makes RecyclerView lay out that position.
            // Without it, an off-screen holder is null and the !! throws.
            grid.scrollToPosition(it)
            ShadowLooper.idleMainLooper()
            val card = grid.findViewHolderForAdapterPosition(it)!!.itemView
            // A card whose image shows prints as [coffee], since its label is empty.
            if (card.findViewById<View>(R.id.ivImage).visibility == View.VISIBLE) "[coffee]"
            else card.findViewById<TextView>(R.id.tvCardLabel).text
        }
        println("Cards: ${cards.joinToString("  ")}")
        val shown = main.findViewById<View>(R.id.adViewContainer).visibility == View.VISIBLE
        println("Ad slot: ${if (shown) "shown" else "hidden (no ad served)"}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
