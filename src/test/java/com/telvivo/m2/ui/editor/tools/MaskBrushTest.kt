package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.data.configs.editor_tools.eyesEditorToolsConfig
import com.telvivo.m2.data.manager.session.EyesSessionManager
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.opengl.view.manager.EyesSurfaceManager
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.started
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.items.EyesToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Eyes from the editor's category list: its tools with their slider, the paywall, and its mask screen's brush. */
@RunWith(RobolectricTestRunner::class)
class MaskBrushTest : ImageToolScreens() {
    /** The editor's surface as the Eyes screens drive it, with what it was last given (GL draws nothing here). */
    private class EyesSurface(val surface: EyesSurfaceManager) : EyesSurfaceManager by surface {
        val masks = mutableListOf<MaskData>()
        var filter = -1
        var opacity = -1f

        override fun initEyesTools(eye_masks: EyesData, maskData: MaskData, opacity: Float, startImage: Bitmap, fm: FaceMeshData<*>) {
            masks += maskData
            filter = -1
            surface.initEyesTools(eye_masks, maskData, opacity, startImage, fm)
        }

        override fun activateEyesTool(bitmap: Bitmap, opacity: Float, activePosition: Int) {
            filter = activePosition
            this.opacity = opacity
            surface.activateEyesTool(bitmap, opacity, activePosition)
        }

        override fun setEyesToolOpacity(opacity: Float) {
            this.opacity = opacity
            surface.setEyesToolOpacity(opacity)
        }
    }

    private lateinit var surface: EyesSurface

    /** A photo in the editor, its Eyes screen open; a subscriber's or a free user's. */
    private fun eyes(subscribed: Boolean): EditorActivity {
        val editor = editorOnAPhoto()
        premium.value = subscribed
        assertTrue(until { container.surfaceHolder.eyesSurfaceManager != null })
        surface = EyesSurface(container.surfaceHolder.eyesSurfaceManager!!)
        container.surfaceHolder.eyesSurfaceManager = surface
        open(editor, EditorCategoryTypes.EYES, R.id.eyesToolsFragment)
        return editor
    }

    private fun screen(editor: EditorActivity): EyesToolsFragment = shown(editor) as EyesToolsFragment

    /** Picks the tool, then moves its slider to [fraction] of its length: the tool's value, as the surface shows it. */
    private fun pick(editor: EditorActivity, tool: EyesToolItem, fraction: Float): Int {
        tap<EyesToolItem>(editor.findViewById(R.id.eyesToolsRecyclerView)) { it.toolId == tool.toolId }
        assertTrue(until { applied().map { it.toolId } == listOf(tool.toolId) && surface.filter == tool.originalFilter })
        val bar = screen(editor).binding!!.eyesSeekBar
        assertTrue(until { bar.isShown && bar.width > 0 })
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width * fraction, bar.height / 2f, 0))
        val state = container.toolsRepository.getActiveToolState().value
        val value = ((state as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool).value
        assertEquals(tool.toolId, state.tool.toolId)
        assertEquals(value, surface.opacity.toInt())
        return value
    }

    /**
     * Eyes lists its fourteen colours; a subscriber picks a natural colour and a bright one, each with its slider (the
     * category holds one colour at a time, the surface shows its colour cube at the slider's value), and applies.
     */
    @Test
    fun eyesAppliesTwoColoursWithTheirSliders() {
        val editor = eyes(subscribed = true)
        val list = editor.findViewById<RecyclerView>(R.id.eyesToolsRecyclerView)
        @Suppress("UNCHECKED_CAST") val items = { (list.adapter as androidx.recyclerview.widget.ListAdapter<EyesToolItem, *>).currentList }
        assertTrue(until { items().map { it.toolId }.containsAll(eyesEditorToolsConfig.keys) })
        val natural = items().first { it.toolId in eyesEditorToolsConfig }
        val bright = items().first { it.toolId in eyesEditorToolsConfig && it.groupIndex != natural.groupIndex }

        val first = pick(editor, natural, 0.9f)
        val second = pick(editor, bright, 0.4f)
        assertTrue("$first > $second > 0", first > second && second > 0)
        // The category applies the bright colour; the natural one keeps its value for when it is picked again.
        val tools = screen(editor).viewModel.editorTools
        assertEquals(listOf(bright.toolId), applied().map { it.toolId })
        assertEquals(second, container.toolsRepository.getOpacity(tools[bright.toolId]!!))
        assertEquals(first, container.toolsRepository.getOpacity(tools[natural.toolId]!!))

        applyAndLeave(editor, R.id.eyesApplyButton)
    }

    /** Every colour is premium: a free user's apply opens the subscriptions screen and stays on Eyes. */
    @Test
    fun aPremiumColourAsksAFreeUserToSubscribe() {
        val editor = eyes(subscribed = false)
        val tool = tap<EyesToolItem>(editor.findViewById(R.id.eyesToolsRecyclerView)) { it.toolId in eyesEditorToolsConfig }
        assertTrue(tool.isPremium)
        assertTrue(until { screen(editor).viewModel.uiState.value.showBanner })
        pass(1200)
        editor.findViewById<View>(R.id.eyesApplyButton).performClick()
        assertEquals(SubscriptionsActivity::class.java.name, started(editor)?.component?.className)
        assertTrue(shown(editor) is EyesToolsFragment)
    }

    /**
     * The brush button opens the Eyes mask screen: a larger brush, the eraser, a stroke, apply. The Eyes session keeps
     * the edited mask, and back on the Eyes screen the surface is given it.
     */
    @Test
    fun aBrushStrokeOnTheEyesMaskGoesToTheSessionAndTheSurface() {
        val editor = eyes(subscribed = true)
        val sessions = container.sessionManager.getCategorySessionManager(EyesSessionManager::class)
        assertSame(sessions.getSession().mask, surface.masks.single())
        pass(1200)
        screen(editor).binding!!.eyesBrushButton.performClick()
        assertTrue(until { shown(editor) is EyesMaskFragment })
        val mask = shown(editor) as EyesMaskFragment
        // The mask screen shows the result renderer once the surface has drawn its next frame; this host draws no GL frames.
        val renderer = container.renderersManager._renderer!!
        renderer.activeRenderer.onDrawFrameListener.onDraw()
        assertSame(renderer._resultRenderer, renderer.activeRenderer)

        // The size seek bar's far end gives a larger brush than the one the screen opens with.
        val opened = mask.maskViewModel.currentNormalBrushSize
        val bar = mask.brushSeekBar
        assertTrue(until { bar.width > 0 })
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width - 1f, bar.height / 2f, 0))
        assertTrue("${mask.maskViewModel.currentNormalBrushSize} > $opened", mask.maskViewModel.currentNormalBrushSize > opened)

        // The eraser, then a stroke across the photo's middle.
        pass(1200)
        mask.brushInstrumentTypeLayout.performClick()
        assertTrue(until { mask.maskViewModel.uiState.value.brushType == BrushInstrumentType.ERASER })
        val photo = editor.findViewById<View>(R.id.mainViewSurface)
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, 20f + 10 * i, 24f, 0))

        // Apply stores the mask screen's mask in the Eyes session and returns to the Eyes tools, whose surface takes it.
        val before = sessions.getSession().mask
        pass(1200)
        mask.applyButton.performClick()
        assertTrue(until { shown(editor) is EyesToolsFragment })
        assertNotSame(before, sessions.getSession().mask)
        assertSame(mask.maskViewModel.effectManager.getMask().image, sessions.getSession().mask.image)
        assertSame(renderer._surfaceRenderer, renderer.activeRenderer)
        assertSame(sessions.getSession().mask, surface.masks.last())
    }
}
