/*
 * Drives the card-set list and editor as a user would, then checks what reaches storage. Each test
 * gets its own MainActivity from the field initializer. openList switches it to the set list, and
 * openEditor starts CardSetActivity from the intent the click recorded. The small helpers read
 * that editor, so openEditor must run before them.
 */
package com.zenletia.pokerscrum.ui

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.uk.rushorm.core.RushCore
import co.uk.rushorm.core.RushSearch
import com.jaredrummler.android.colorpicker.ColorPanelView
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.zenletia.pokerscrum.R
import com.zenletia.pokerscrum.database.CardOption
import com.zenletia.pokerscrum.database.CardSet
import com.zenletia.pokerscrum.ui.adapters.CardAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The set list of MainActivity's drawer and the editor it opens, which keeps the screen on. */
@RunWith(RobolectricTestRunner::class)
class CardSetEditorTest {
    private val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = mainController.get()
    /**
     * openEditor assigns this; view, grid, menuItem and save throw
     * UninitializedPropertyAccessException until then.
     */
    private lateinit var editor: CardSetActivity

    private fun userSet(): CardSet {
        // The sleep makes this set newer than every seeded set, so it is row 0 of the newest-first
        // list. Its options are saved with orderOption 1 then 0, so seeing A before B in the
        // editor proves that it sorts.
        Thread.sleep(2)
        return CardSet("Mine", mutableListOf(CardOption("B", 1, CardOption.Types.NORMAL, 1),
                CardOption("A", 2, CardOption.Types.NORMAL, 0)), false).apply { save() }
    }

    private fun openList(): RecyclerView {
        main.bind.navView.menu.performIdentifierAction(R.id.nav_card_set, 0)
        // Idling lets any work posted by the menu action run before the list is looked up.
        ShadowLooper.idleMainLooper()
        return main.findViewById(android.R.id.list)
    }

    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun openEditor(click: () -> Unit): CardSetActivity {
        click()
        // peekNextStartedActivity leaves the intent queued, so createdSetIsStoredReturnedAndListed
        // can still take it with nextStartedActivity and answer it with receiveResult.
        editor = Robolectric.buildActivity(CardSetActivity::class.java, shadowOf(main).peekNextStartedActivity()).setup().get()
        return editor
    }

    private fun <V : View> view(id: Int): V = editor.findViewById(id)
    private fun grid(): RecyclerView = view(android.R.id.list)
    /**
     * Unlike MainScreenTest's version, this does not scroll, so it suits only grids whose cards
     * are all laid out.
     */
    private fun gridLabels() = (0 until grid().adapter!!.itemCount).map {
        row(grid(), it).findViewById<TextView>(R.id.tvCardLabel).text.toString() }
    private fun menuItem(id: Int) = view<Toolbar>(R.id.toolbar).menu.findItem(id)
    /**
     * Runs the save menu action, then idles so posted work finishes before the test checks storage
     * or the result.
     */
    private fun save() { view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save_card_set, 0); ShadowLooper.idleMainLooper() }
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Opens the add-option dialog from the FAB. A null label leaves the field as the dialog filled
     * it, and type is a spinner position. Idling lets the spinner report the selection, which the
     * coffee case relies on to prefill its label.
     */
    private fun optionDialog(label: String? = null, type: Int = 0): AlertDialog {
        view<View>(R.id.fabAddOption).performClick()
        val dialog = dialog()
        if (label != null) dialog.findViewById<EditText>(R.id.etLabel)!!.setText(label)
        dialog.findViewById<Spinner>(R.id.spType)!!.setSelection(type)
        ShadowLooper.idleMainLooper()
        return dialog
    }
    private fun stored() = RushSearch().find(CardSet::class.java)

    @Test
    fun listShowsSetsNewestFirstAndReloads() {
        userSet()
        val list = openList()
        assertEquals("Card sets", main.title)
        // There are four seeded sets plus Mine. Mine is newest, so it is row 0, with its two
        // options counted.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("Mine", row(list, 0).findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("2 options", row(list, 0).findViewById<TextView>(R.id.tvMessage).text)
        assertNotEquals("", row(list, 0).findViewById<TextView>(R.id.tvDateTime).text.toString())
        assertTrue((list.adapter as CardAdapter).items.zipWithNext().all { (a, b) -> a.timestamps >= b.timestamps })

        RushCore.getInstance().deleteAll(CardSet::class.java)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The refresh listener is private, and setRefreshing does not call it. Reflection fetches
        // mListener so the test can trigger a reload as a pull would; this depends on that field
        // name inside SwipeRefreshLayout.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .let { (it.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun createdSetIsStoredReturnedAndListed() {
        val list = openList()
        openEditor { main.findViewById<View>(R.id.fab).performClick() }
        assertEquals("Create card set", editor.title)
        assertTrue(editor.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        view<EditText>(R.id.etName).setText("Team")
        // Spinner position 0 yields a NORMAL option, as the stored Triple later shows.
        optionDialog("5").getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Position 3 is the type the test later expects to be stored as COFFEE; choosing it fills
        // the label with c.
        val coffee = optionDialog(type = 3)
        assertEquals("c", coffee.findViewById<EditText>(R.id.etLabel)!!.text.toString())
        coffee.findViewById<View>(R.id.ivAvatar)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The editor shows the color picker as a DialogFragment tagged CardSetFragment. Preset
        // child 1 of its grid is clicked and confirmed, and its color must come out on the stored
        // coffee option.
        val picker = (editor.supportFragmentManager.findFragmentByTag("CardSetFragment") as ColorPickerDialog).dialog!!
        val grid = picker.findViewById<GridView>(com.jaredrummler.android.colorpicker.R.id.gridView)
        val preset = grid.getChildAt(1).findViewById<ColorPanelView>(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view)
        preset.performClick()
        (picker as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        coffee.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        save()

        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(editor.isFinishing)
        // The editor returns the new set's id as the new_card_set string extra, and the test reads
        // it back from storage.
        val id = result.resultIntent.getStringExtra("new_card_set")
        val set = RushSearch().whereId(id).findSingle(CardSet::class.java)
        assertEquals("Team", set.name)
        assertEquals(listOf(Triple("5", 0, "NORMAL"), Triple("c", 1, "COFFEE")),
                set.options.sortedBy { it.orderOption }.map { Triple(it.name, it.orderOption, it.type) })
        assertEquals(preset.color, set.options.single { it.type == "COFFEE" }.color)

        // nextStartedActivity takes the intent that openEditor only peeked, so the result answers
        // the right request. The restart cycle then lets the list and the drawer show the new set.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, result.resultIntent)
        mainController.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals("Team", row(list, 0).findViewById<TextView>(R.id.tvTitle).text)
        val sets = main.bind.navView.menu.getItem(0).subMenu!!
        assertEquals("Team", sets.getItem(sets.size() - 1).title)

        main.bind.drawerLayout.openDrawer(GravityCompat.START, false)
        assertTrue(main.bind.drawerLayout.isDrawerOpen(GravityCompat.START))
        main.onBackPressedDispatcher.onBackPressed()
        // With the drawer open, back must close it instead of finishing. Each round settles the
        // drawer's slide through computeScroll and advances the looper 100 ms, 2 s in all.
        repeat(20) { main.bind.drawerLayout.computeScroll(); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        assertFalse(main.bind.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
    }

    @Test
    fun mistakesStoreNothing() {
        openList()
        openEditor { main.findViewById<View>(R.id.fab).performClick() }
        save()
        assertEquals("Name is required", view<EditText>(R.id.etName).error)

        view<EditText>(R.id.etName).setText("Team")
        save()
        // A named set with no options gets a toast instead, and the editor stays open.
        assertEquals("You need at least one option", ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)

        val dialog = optionDialog("")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Label is required", dialog.findViewById<EditText>(R.id.etLabel)!!.error)
        // An empty label keeps the option dialog open with an error on the field. The count of 4
        // shows that no set was stored along the way.
        assertTrue(dialog.isShowing)
        assertEquals(4, stored().size)
    }

    @Test
    fun editedOptionsDeletionAndDragReachWhatSaveStores() {
        val id = userSet().id
        openEditor { row(openList(), 0).performClick() }
        assertEquals("Update card set", editor.title)
        assertEquals("Mine", view<EditText>(R.id.etName).text.toString())
        view<EditText>(R.id.etName).setText("Ours")
        assertEquals(listOf("A", "B"), gridLabels())

        row(grid(), 0).performClick()
        val edit = dialog()
        assertEquals("A", edit.findViewById<EditText>(R.id.etLabel)!!.text.toString())
        edit.findViewById<EditText>(R.id.etLabel)!!.setText("A2")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        optionDialog("C").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        row(grid(), 2).performClick()
        // Confirming the unchanged C dialog must not add a copy, so the grid still has 3 cards:
        // A2, B and C.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(3, grid().adapter!!.itemCount)
        ShadowLooper.idleMainLooper()

        // ItemTouchHelper attaches itself as an item decoration, which is how the test finds it.
        // Its callback is private, hence the reflection on mCallback.
        val helper = (0 until grid().itemDecorationCount).map { grid().getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Moving position 2 onto 0 puts C first. The saved result shows the grid then reads C, A2,
        // B, so row 2 below is B, which the neutral button deletes.
        callback.onMove(grid(), grid().findViewHolderForAdapterPosition(2)!!, grid().findViewHolderForAdapterPosition(0)!!)
        ShadowLooper.idleMainLooper()
        row(grid(), 2).performClick()
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        save()

        val set = RushSearch().whereId(id).findSingle(CardSet::class.java)
        assertEquals("Ours", set.name)
        // Save renumbers orderOption from grid order: after the move and the delete, C gets 0 and
        // A2 gets 1.
        assertEquals(listOf("C" to 0, "A2" to 1), set.options.sortedBy { it.orderOption }.map { it.name to it.orderOption })
    }

    @Test
    fun systemSetIsReadOnly() {
        val list = openList()
        openEditor { row(list, 0).performClick() }
        assertEquals((list.adapter as CardAdapter).items[0].name, view<EditText>(R.id.etName).text.toString())
        assertFalse(view<EditText>(R.id.etName).isEnabled)
        assertEquals(View.GONE, view<View>(R.id.fabAddOption).visibility)
        assertFalse(menuItem(R.id.action_save_card_set).isVisible)
        assertFalse(menuItem(R.id.action_delete_card_set).isVisible)
    }

    @Test
    fun deletedSetIsGoneAndTheScreenCloses() {
        val id = userSet().id
        openEditor { row(openList(), 0).performClick() }
        assertTrue(menuItem(R.id.action_delete_card_set).isVisible)
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete_card_set, 0)
        // Deleting asks first; only the positive button removes the set and closes the editor.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, RushSearch().whereId(id).findSingle(CardSet::class.java))
        assertTrue(editor.isFinishing)
    }
}
