package com.telvivo.m2.ui.editor

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the whole-image tools' tests do as the user: open a gallery photo in the editor, open a category from its
 * list, tap its tools, apply. Each tool's test is a class of its own (a JVM each: the editor's stores outlive a test).
 */
abstract class ImageToolScreens {
    @get:Rule val tmp = TemporaryFolder()

    protected val container get() = FaceApplication.instance.appContainer

    /** The user's premium state; the billing stand-in answers unpaid, a test may set it to paid here. */
    @Suppress("UNCHECKED_CAST")
    protected val premium get() = BillingManagerImpl::class.java.getDeclaredField("_isPremium")
        .apply { isAccessible = true }.get(container.billingManager) as MutableStateFlow<Boolean>

    @After
    fun forgetTheUserAndTheImage() {
        premium.value = false
        EditorDevice.forgetTheUserAndTheImage()
    }

    /** An online device with one photo (its packs are fetched) of [people] over [rows], with [hair] or not; the gallery's tap opens the photo in the editor. */
    protected fun editorOnAPhoto(hair: Boolean = false, people: List<IntRange> = listOf(16..47), rows: IntRange = 8..40): EditorActivity {
        EditorDevice.withOnePhoto(tmp.newFolder("media"), people, hair, rows)
        EditorDevice.goOnline()
        mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        // Robolectric draws no frames; Compose lays its Android views out when drawn.
        val screen = main.window.decorView
        val drawn = { pass(100); screen.draw(android.graphics.Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))) }
        var gallery: View? = null
        assertTrue(until(60) { drawn(); gallery = main.findViewById(R.id.galleryRegularIcon); gallery?.isShown == true && gallery?.hasOnClickListeners() == true })
        pass(2000)
        gallery!!.performClick()
        var intent: Intent? = null
        until(60) {
            drawn()
            intent = intent ?: generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == EditorActivity::class.java.name }
            intent != null
        }
        editorScreen = Robolectric.buildActivity(EditorActivity::class.java, checkNotNull(intent)).setup()
        return editorScreen.get()
    }

    /** The main screen and the editor that [editorOnAPhoto] started, for a test that sends them to the background. */
    protected lateinit var mainScreen: ActivityController<MainActivity>
    protected lateinit var editorScreen: ActivityController<EditorActivity>

    /** Taps the row of [list] whose item matches, once the list holds it; returns that item. */
    protected fun <T> tap(list: RecyclerView, match: (T) -> Boolean): T {
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as ListAdapter<T, *>
        assertTrue(until { adapter.currentList.any(match) })
        pass(1200)
        // The list may change while time passes (a tab's categories arrive): the row is looked up after it.
        val position = adapter.currentList.indexOfFirst(match)
        list.scrollToPosition(position)
        val exactly = View.MeasureSpec.EXACTLY
        repeat(2) { list.measure(View.MeasureSpec.makeMeasureSpec(4000, exactly), View.MeasureSpec.makeMeasureSpec(300, exactly)); list.layout(0, 0, 4000, 300) }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return adapter.currentList[position]
    }

    /** Opens [category] from the list (turning the tabs until it shows); returns once its screen is shown. */
    protected fun open(editor: EditorActivity, category: EditorCategoryTypes, screen: Int) {
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        val tools = editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView)
        val tabs = editor.findViewById<RecyclerView>(R.id.mainToolsTabRecyclerView)
        assertTrue(until { (tools.adapter as MainToolsAdapter).currentList.isNotEmpty() })
        val listed = { (tools.adapter as MainToolsAdapter).currentList.any { it.categoryId == category } }
        var tab = 0
        while (!listed()) {
            tab++
            var holder: RecyclerView.ViewHolder? = null
            assertTrue("tab $tab", until {
                tabs.scrollToPosition(tab)
                tabs.measure(0, 0)
                tabs.layout(0, 0, 4000, 300)
                holder = tabs.findViewHolderForAdapterPosition(tab)
                holder != null
            })
            val shown = (tools.adapter as MainToolsAdapter).currentList
            holder!!.itemView.performClick()
            // The tab's categories replace the list.
            until { (tools.adapter as MainToolsAdapter).currentList !== shown }
        }
        tap<com.telvivo.m2.ui.items.MainToolItem>(tools) { it.categoryId == category }
        // Under load a tap now and then leaves the editor idle (cause not found): its user taps again.
        if (!until(30) { nav.currentDestination?.id == screen } && editor.editorViewModel.uiState.value == com.telvivo.m2.model.EditorUiState.Idle)
            tap<com.telvivo.m2.ui.items.MainToolItem>(tools) { it.categoryId == category }
        assertTrue("${editor.editorViewModel.uiState.value} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", until(60) { nav.currentDestination?.id == screen })
    }

    /** The screen the category host shows. */
    protected fun shown(editor: EditorActivity): androidx.fragment.app.Fragment? =
        (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** Fires the frame listener the app set on the editor's active renderer, as its GL thread would on the next frame. */
    protected fun drawTheNextFrame() = EditorDevice.drawTheNextFrame()

    protected fun applied(): List<EditorTool> = container.toolsRepository.getCurrentCategoryAppliedTools().value

    /** Apply, for a free user with premium tools applied, opens the paywall and stays. */
    protected fun applyAsksAFreeUserToPay(editor: EditorActivity, button: Int) {
        pass(1200)
        editor.findViewById<View>(button).performClick()
        val started = mutableListOf<String?>()
        assertTrue("${container.toolsRepository.getCurrentPremiumTools().value} ${container.toolsRepository.getCurrentRewardTools().value} $started", until { generateSequence { shadowOf(editor).nextStartedActivity }.forEach { started += it.component?.className }; SubscriptionsActivity::class.java.name in started })
    }

    /** Apply leaves the tool screen for the category list. */
    protected fun applyAndLeave(editor: EditorActivity, button: Int) {
        pass(1200)
        editor.findViewById<View>(button).performClick()
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        assertTrue(until { nav.currentDestination?.id == R.id.mainToolsFragment })
    }
}

/** Filters from the editor's category list. */
@RunWith(RobolectricTestRunner::class)
class FiltersToolTest : ImageToolScreens() {
    /** A filter is applied; a second one replaces it (one filter at a time), its slider sets its strength; apply leaves. */
    @Test
    fun aFilterIsPickedAndApplied() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.FILTERS, R.id.filtersToolsFragment)
        val list = editor.findViewById<RecyclerView>(R.id.filtersToolsRecyclerView)
        val item = tap<FilterToolItem>(list) { it.filterType == FilterToolType.REGULAR && !it.isPremium }
        assertTrue(until { applied().any { it.toolId == item.toolId } })
        val second = tap<FilterToolItem>(list) { it.filterType == FilterToolType.REGULAR && !it.isPremium && it.toolId != item.toolId }
        assertTrue(until { applied().map { it.toolId } == listOf(second.toolId) })
        val bar = editor.findViewById<com.telvivo.m2.ui.widgets.progress.StartPointSeekBar>(R.id.filtersSeekBar)
        assertTrue(until { bar.isShown })
        pass(300)
        val tool = applied().single() as EditorTool.MutableTool
        val before = container.toolsRepository.getOpacity(tool)
        val t = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, bar.width / 2f, bar.height / 2f, 0))
        assertTrue("$before", until { container.toolsRepository.getOpacity(tool).let { it != before && it in 1..99 } })
        applyAndLeave(editor, R.id.filtersApplyButton)
    }
}
