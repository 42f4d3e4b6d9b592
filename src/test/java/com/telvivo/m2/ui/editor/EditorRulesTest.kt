package com.telvivo.m2.ui.editor

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.rendering.renderer.defaultDrawFrameListener
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The editor's rules for the tools drawn on the GL surface: an apply reads the drawn image back for the history. */
@RunWith(RobolectricTestRunner::class)
class EditorRulesTest : ImageToolScreens() {

    @Test
    fun anAppliedFilterStartsTheReadBackOfTheDrawnImage() {
        val editor = editorOnAPhoto()
        val surface = container.renderersManager.combinedRenderer!!._surfaceRenderer!!
        open(editor, EditorCategoryTypes.FILTERS, R.id.filtersToolsFragment)
        tap<FilterToolItem>(editor.findViewById(R.id.filtersToolsRecyclerView)) { it.filterType == FilterToolType.REGULAR && !it.isPremium }
        assertTrue(surface.onDrawFrameListener === defaultDrawFrameListener)
        applyAndLeave(editor, R.id.filtersApplyButton)
        // The next frame drawn is read back into the history (EGL, which reads it, does not load under Robolectric).
        assertTrue(until { surface.onDrawFrameListener !== defaultDrawFrameListener })
    }
}

/** A premium tool is paid for first (a JVM of its own: the editor's work outlives a test, and the next one's category open waited on it). */
@RunWith(RobolectricTestRunner::class)
class PremiumToolTest : ImageToolScreens() {
    @Test
    fun aPremiumFilterOpensThePaywallForAFreeUserInsteadOfApplying() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.FILTERS, R.id.filtersToolsFragment)
        tap<FilterToolItem>(editor.findViewById(R.id.filtersToolsRecyclerView)) { it.filterType == FilterToolType.REGULAR && it.isPremium }
        pass(1200)
        editor.findViewById<android.view.View>(R.id.filtersApplyButton).performClick()
        var started: android.content.Intent? = null
        assertTrue(until { started = started ?: shadowOf(editor).nextStartedActivity; started != null })
        assertEquals(SubscriptionsActivity::class.java.name, started!!.component?.className)
        pass(1000)
        assertTrue(editor.editorViewModel.activeHistoryState.value.isFirst)
    }
}
