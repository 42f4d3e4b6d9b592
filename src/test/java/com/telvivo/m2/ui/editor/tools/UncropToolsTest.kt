package com.telvivo.m2.ui.editor.tools

import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.EditorUiState
import com.telvivo.m2.model.SurfaceViewModel
import com.telvivo.m2.model.category.AiRemoveToolsViewModel
import com.telvivo.m2.rendering.effect.ai_remove.AiRemoveEffectDrawer
import com.telvivo.m2.rendering.manager.ai_remove.AiRemoveEffectManagerImpl
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.editor.EditorJobsTest
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The editor's remote image tools, run against the servers' stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, as the runner's.
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
class UncropToolsTest {
    private val container get() = FaceApplication.instance.appContainer

    /** Opens a 64x48 photo from the main screen's gallery in the editor, as EditorJobsTest does. */
    private val gallery = EditorJobsTest()

    @Suppress("UNCHECKED_CAST")
    private val premium get() = BillingManagerImpl::class.java.getDeclaredField("_isPremium")
        .apply { isAccessible = true }.get(container.billingManager) as MutableStateFlow<Boolean>

    @After
    fun forgetTheImage() {
        premium.value = false
        gallery.forgetTheUserAndTheImage()
        gallery.tmp.delete()
    }

    private fun until(seconds: Int = 30, done: () -> Boolean) = gallery.idleUntil(seconds, done)

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()

    /** Taps the row of the list [listId] that shows [label]. */
    private fun tap(activity: EditorActivity, listId: Int, label: String) {
        val list = activity.findViewById<RecyclerView>(listId)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> views(row).any { (it as? TextView)?.text?.toString() == label } }
        until { row() != null }
        checkNotNull(row()) { "$label not in " + views(list).mapNotNull { (it as? TextView)?.text }.toList() }.performClick()
    }

    /** With the servers' stand-in running, a photo [scale] times 64x48 in the editor and the category [name] of the tab [tab] tapped: the tool screen. */
    private fun openCategory(tab: String, name: String, scale: Int = 1): Pair<EditorActivity, Fragment> {
        if (System.getProperty("telvivo.api.server") == null) standin.server.RemoteServers.start()
        gallery.tmp.create()
        val editor = gallery.openPhotoFromGallery(scale = scale)
        tap(editor, R.id.mainToolsTabRecyclerView, tab)
        tap(editor, R.id.mainToolsRecyclerView, name)
        val host = editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment
        assertTrue(until { host.childFragmentManager.primaryNavigationFragment is BaseToolsFragment })
        return editor to host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Taps [view] once its one-click delay has passed. */
    private fun click(editor: EditorActivity, view: Int) {
        until(2) { false }
        editor.findViewById<View>(view).performClick()
    }

    /**
     * Adjust's tab lists Uncrop without the photo's own ratio (4:3); 2:1 pads the photo's sides on the server (96x48),
     * and reset drops that result; the square ratio frames the photo and the server extends it to 64x64; Custom shows
     * its frame, a quarter of the photo beyond each side, a drag of its right side in to the photo's edge stops there
     * and hands the view model the frame's percents, Apply Uncrop extends the photo by them (80x72, shown over the
     * image), and a subscriber's apply makes it the editor's image.
     */
    @Test
    fun uncropExtendsThePhotoOnTheServerAndTheEditorTakesIt() {
        val (editor, screen) = openCategory("Adjust", "Uncrop")
        val tool = screen as UncropToolsFragment
        val listed = tool.viewModel.toolsFlow.value.map { it.toolId }
        assertTrue(listed.toString(), EditorToolTypes.UNCROP_4_TO_3 !in listed && EditorToolTypes.UNCROP_2_TO_1 in listed)
        tap(editor, R.id.uncropToolsRecyclerView, "Uncrop 2 to 1")
        assertTrue(until { tool.viewModel.uiState.value.activeTool?.toolId == EditorToolTypes.UNCROP_2_TO_1 })
        click(editor, R.id.uncropApplyUncropButton)
        assertTrue(until(60) { tool.viewModel.uiState.value.uncropResultBitmap != null })
        tool.viewModel.uiState.value.uncropResultBitmap!!.let { assertEquals(96 to 48, it.width to it.height) }
        click(editor, R.id.uncropResetButton)
        assertTrue(until { tool.viewModel.uiState.value.uncropResultBitmap == null })

        tap(editor, R.id.uncropToolsRecyclerView, "Uncrop square")
        assertTrue(until { editor.binding.uncropOtherFramesHolder.isShown })
        click(editor, R.id.uncropApplyUncropButton)
        assertTrue(until(60) { tool.viewModel.uiState.value.uncropResultBitmap != null })
        tool.viewModel.uiState.value.uncropResultBitmap!!.let { assertEquals(64 to 64, it.width to it.height) }
        click(editor, R.id.uncropResetButton)
        assertTrue(until(60) { tool.viewModel.uiState.value.uncropResultBitmap == null })

        tap(editor, R.id.uncropToolsRecyclerView, "Uncrop Custom")
        val frame = editor.binding.uncropResizeableImage
        assertTrue(until { editor.binding.uncropCustomFramesHolder.isShown && frame.isShown && frame.background != null })
        val zoomLayout = editor.findViewById<View>(R.id.mainViewZoomLayout)
        val margins = frame.layoutParams as ViewGroup.MarginLayoutParams
        // The frame shows the photo area's image cut to the margins, its full height between them.
        assertEquals(zoomLayout.height - margins.topMargin - margins.bottomMargin, (frame.background as BitmapDrawable).bitmap.height)
        val drag = editor.uncropManager.uncropTouchListener!!
        assertEquals(drag.minHorizontalPxMargin, margins.rightMargin)
        val (right, middle) = zoomLayout.width - margins.rightMargin.toFloat() to zoomLayout.width / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to right, MotionEvent.ACTION_MOVE to middle, MotionEvent.ACTION_UP to middle)) {
            zoomLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, zoomLayout.height / 2f, 0))
        }
        assertEquals(drag.maxHorizontalPxMargin to drag.minHorizontalPxMargin, margins.rightMargin to margins.leftMargin)
        assertEquals(RectF(0.25f, 0.25f, 0f, 0.25f), editor.editorViewModel.uncropMarginFlow.value)

        click(editor, R.id.uncropApplyUncropButton)
        assertTrue(until(60) { tool.viewModel.uiState.value.uncropResultBitmap != null })
        val result = tool.viewModel.uiState.value.uncropResultBitmap!!
        assertEquals(80 to 72, result.width to result.height)
        val shown = editor.findViewById<ImageView>(R.id.uncropRemoteHolder)
        assertTrue(until { shown.isShown && (shown.drawable as? BitmapDrawable)?.bitmap === result })

        premium.value = true
        until(5) { false }
        editor.findViewById<View>(R.id.uncropApplyButton).performClick()
        assertTrue(until { container.sessionManager.currentImageData.image.let { it.width == 80 && it.height == 72 } })
        assertTrue(until { !shown.isShown })
    }

    /**
     * Uncrop's server can't be reached: Apply Uncrop shows the editor's AI error, ends the progress and shows no
     * result, and Apply Uncrop is open again: a second tap sends again.
     */
    @Test
    fun uncropServerErrorShowsTheEditorsErrorAndLetsApplyAgain() {
        EditorDevice.withTheServersDown {
            val (editor, screen) = openCategory("Adjust", "Uncrop")
            val model = (screen as UncropToolsFragment).viewModel
            EditorDevice.goOnline()
            click(editor, R.id.uncropApplyUncropButton)
            assertTrue(com.telvivo.m2.ui.MainJobsScreens.until(90) { ShadowToast.getTextOfLatestToast() == editor.getString(R.string.ai_error_message) })
            val apply = editor.findViewById<View>(R.id.uncropApplyUncropButton)
            assertTrue(until(60) { !model.uiState.value.showProgress && editor.editorViewModel.uiState.value == EditorUiState.Idle && apply.isEnabled })
            assertTrue(model.uiState.value.uncropResultBitmap == null && !editor.findViewById<View>(R.id.uncropRemoteHolder).isShown)

            val first = model.applyJob
            click(editor, R.id.uncropApplyUncropButton)
            assertTrue(until(60) { model.applyJob !== first })
            // The second request fails as well; it ends before the test does.
            assertTrue(com.telvivo.m2.ui.MainJobsScreens.until(90) { model.applyJob!!.isCompleted && !model.uiState.value.showProgress })
        }
    }

    /** Opens AI Remove from Retouch's tab on a photo [scale] times 64x48, its surface ready for the brush. */
    private fun openAiRemove(scale: Int = 1): Pair<EditorActivity, AiRemoveToolsViewModel> {
        val (editor, tool) = openCategory("Retouch", "AI Remove", scale)
        // The tool draws on the result renderer, which the editor switches to at the next GL frame; this host draws none.
        EditorDevice.drawTheNextFrame()
        until(3) { false }
        return editor to ViewModelProvider(tool)[AiRemoveToolsViewModel::class.java]
    }

    /** Opens AI Remove from Retouch's tab and brushes a spot with a tap: its mask is ready to send, an undo step. */
    private fun brushASpotInAiRemove(): Pair<EditorActivity, AiRemoveToolsViewModel> {
        val (editor, model) = openAiRemove()
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 32f, 24f, 0))
        }
        assertTrue(until { model.uiState.value.isMaskReady && model.uiState.value.hasUndo })
        return editor to model
    }

    private fun drawer(model: AiRemoveToolsViewModel) = AiRemoveEffectManagerImpl::class.java.getDeclaredField("effectDrawer")
        .apply { isAccessible = true }.get(model.effectManager) as AiRemoveEffectDrawer

    /**
     * Retouch's tab lists AI Remove; a tap brushes a spot, undo takes it back (nothing to send) and redo brings it
     * again; Remove sends photo and mask to the server, whose filled photo comes back to be drawn; a subscriber's
     * apply returns to the category list.
     */
    @Test
    fun aiRemoveSendsTheBrushedSpotAndDrawsTheServersResult() {
        val (editor, model) = brushASpotInAiRemove()
        click(editor, R.id.aiRemoveUndoButton)
        assertTrue(until { model.uiState.value.let { !it.hasUndo && it.hasRedo && !it.isMaskReady } })
        click(editor, R.id.aiRemoveRedoButton)
        assertTrue(until { model.uiState.value.let { it.hasUndo && !it.hasRedo && it.isMaskReady } })

        click(editor, R.id.aiRemoveApplyRemoveButton)
        // The server's answer (the brushed spot filled with the colour around it) is what the surface draws next.
        assertTrue(until(120) { drawer(model).resultImage.width > 1 })

        premium.value = true
        click(editor, R.id.aiRemoveApplyButton)
        // Its exit switches the editor back to the surface renderer at the next frame.
        EditorDevice.drawTheNextFrame()
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        assertTrue(until { nav.currentDestination?.id == R.id.mainToolsFragment })
    }

    /**
     * In AI Remove, a finger's down, moves and up through the editor's window across the photo area's middle, on a photo
     * smaller than the area (64x48) and on a larger one (2560x1920): the editor takes both, and each stroke lands on the
     * photo shown there and marks the mask, an undo step; a finger lifted beside the photo ends the stroke it began.
     */
    @Test
    fun aiRemoveTakesAFingerDrawnAcrossThePhotoArea() {
        for (scale in listOf(1, 40)) {
            // A free user's second photo opens behind an interstitial ad: the second is a subscriber's.
            premium.value = scale > 1
            val (editor, model) = openAiRemove(scale)
            val area = editor.findViewById<View>(R.id.mainViewZoomLayout)
            val at = IntArray(2).also { area.getLocationInWindow(it) }
            val (x, y) = at[0] + area.width / 2f to at[1] + area.height / 2f
            val t = android.os.SystemClock.uptimeMillis()
            for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
                editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, action, x - 100 + 50 * i, y, 0))
            }
            assertTrue(until(10) { model.uiState.value.let { it.isMaskReady && it.hasUndo } })
            // A finger landing beside the photo, between the area's top and the photo's, begins a stroke; its lift ends it.
            val surface = ViewModelProvider(editor)[SurfaceViewModel::class.java]
            val photoTop = IntArray(2).also { editor.findViewById<View>(R.id.mainViewSurface).getLocationInWindow(it) }[1]
            for ((action, pointer) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_UP to null)) {
                editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, action, x, (at[1] + photoTop) / 2f, 0))
                assertEquals(pointer, surface.strokePointer.value)
            }
            forgetTheImage()
        }
    }

    /** AI Remove's server can't be reached: Remove shows the editor's AI error, ends its progress and keeps the spot to send again. */
    @Test
    fun aiRemoveServerErrorShowsTheEditorsErrorAndKeepsTheSpot() {
        EditorDevice.withTheServersDown {
            val (editor, model) = brushASpotInAiRemove()
            // Online, an error the server gives is the AI error (offline the editor asks to check the connection).
            EditorDevice.goOnline()
            click(editor, R.id.aiRemoveApplyRemoveButton)
            // The request is retried each second of the looper's clock for up to a minute; the shared wait runs that clock faster.
            assertTrue(com.telvivo.m2.ui.MainJobsScreens.until(90) { ShadowToast.getTextOfLatestToast() == editor.getString(R.string.ai_error_message) })
            assertTrue(until { model.uiState.value.let { !it.generationInProgress && it.isMaskReady } })
            assertTrue(drawer(model).resultImage.width <= 1)
        }
    }
}
