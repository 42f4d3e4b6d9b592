package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.manager.session.MusclesSessionManager
import com.telvivo.m2.data.manager.session.ShapeSessionManager
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.PixelsBufferData
import com.telvivo.m2.rendering.effect.reshape.ReshapeEffectDrawer
import com.telvivo.m2.rendering.effect.shape.ShapeEffectDrawer
import com.telvivo.m2.rendering.manager.muscles.MusclesEffectManagerImpl
import com.telvivo.m2.rendering.manager.shape.ShapeEffectManagerImpl
import com.telvivo.m2.rendering.model.config.ReshapeRenderType
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
import com.telvivo.m2.ui.items.MusclesToolItem
import com.telvivo.m2.ui.items.ReshapeToolItem
import com.telvivo.m2.ui.items.ShapeToolItem
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The Body tab's categories (Shape, Muscles), from the editor opened on a gallery photo of one person. */
@RunWith(RobolectricTestRunner::class)
class BodyToolsTest : ImageToolScreens() {

    /** Taps Shape's waist, then legs, sliding each to the end; each becomes an applied tool. */
    private fun slideTwoShapeTools(editor: EditorActivity) {
        val list = editor.findViewById<RecyclerView>(R.id.shapeToolsRecyclerView)
        val bar = editor.findViewById<StartPointSeekBar>(R.id.shapeSeekBar)
        for (tool in listOf(EditorToolTypes.SHAPE_WAIST, EditorToolTypes.SHAPE_LEGS)) {
            tap<ShapeToolItem>(list) { it.toolId == tool }
            assertTrue(until { bar.isShown && bar.toolId == tool })
            pass(300)
            slideToTheEnd(bar)
            assertTrue(until { applied().any { it.toolId == tool } })
        }
    }

    /** Drags [bar] to its far end and lets go. */
    private fun slideToTheEnd(bar: StartPointSeekBar) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width - 1f, bar.height / 2f, 0))
    }

    /** A tap on a category row that a tab's switch takes away, landing as the list changes, opens nothing. */
    private fun tapARowTheTabSwitchTakesAway(editor: EditorActivity) {
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        val tools = editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView)
        val tabs = editor.findViewById<RecyclerView>(R.id.mainToolsTabRecyclerView)
        val adapter = tools.adapter as MainToolsAdapter
        assertTrue(until { adapter.currentList.isNotEmpty() })
        pass(1200)
        val exactly = View.MeasureSpec.EXACTLY
        tools.measure(View.MeasureSpec.makeMeasureSpec(4000, exactly), View.MeasureSpec.makeMeasureSpec(300, exactly))
        tools.layout(0, 0, 4000, 300)
        tabs.measure(0, 0)
        tabs.layout(0, 0, 4000, 300)
        val shown = adapter.currentList
        val rows = shown.indices.mapNotNull { i -> tools.findViewHolderForAdapterPosition(i)?.let { shown[i] to it.itemView } }
        val destination = nav.currentDestination?.id
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(until { adapter.currentList !== shown })
        rows.first { (item, _) -> adapter.currentList.none { it.categoryId == item.categoryId } }.second.performClick()
        pass(500)
        assertEquals(destination, nav.currentDestination?.id)
    }

    /**
     * Shape: the pose found on the photo enables its tools; two of them slid to the end are the category's applied
     * tools, the shape effect's strengths and two undo steps; apply returns to the list.
     */
    @Test
    fun shapeAppliesTwoToolsFromTheBodyTab() {
        val editor = editorOnAPhoto()
        tapARowTheTabSwitchTakesAway(editor)
        open(editor, EditorCategoryTypes.SHAPE, R.id.shapeToolsFragment)
        val screen = shown(editor) as ShapeToolsFragment
        val session = container.sessionManager.getCategorySessionManager(ShapeSessionManager::class).currentSession
        assertNotNull(session?.detectedData?.bodyPoints)
        slideTwoShapeTools(editor)
        val drawer = ShapeEffectManagerImpl::class.java.getDeclaredField("effectDrawer")
            .apply { isAccessible = true }.get(screen.viewModel.effectManager) as ShapeEffectDrawer
        assertTrue(until { drawer.mights.keys.containsAll(listOf(EditorToolTypes.SHAPE_WAIST, EditorToolTypes.SHAPE_LEGS)) })
        assertTrue(screen.viewModel.uiState.value.hasUndo)
        // Its tools are premium: a subscriber's apply takes them.
        premium.value = true
        applyAndLeave(editor, R.id.shapeApplyButton)
    }

    /**
     * Muscles: a tool sends the photo and the body part's mask to the inpaint server (the stand-in on this machine);
     * its result is the tool's effect at full strength; a second tool likewise; the brush screen opens on the tool's
     * mask, takes a stroke and applies back to the tools, which reload; the category's apply returns to the list.
     */
    @Test
    fun musclesAppliesTwoToolsThroughTheServerAndRefinesTheMask() {
        if (System.getProperty("telvivo.api.server") == null) standin.server.RemoteServers.start()
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.MUSCLES, R.id.musclesToolsFragment)
        val screen = shown(editor) as MusclesToolsFragment
        val sessions = container.sessionManager.getCategorySessionManager(MusclesSessionManager::class)
        assertNotNull(sessions.getSession().detectedData?.bodyPoints)
        val list = editor.findViewById<RecyclerView>(R.id.musclesToolsRecyclerView)
        val tools = listOf(EditorToolTypes.MUSCLES_BELLY, EditorToolTypes.MUSCLES_ARMS)
        for (tool in tools) {
            // The effect builds each body part's mask on the GL thread, which this host does not run: the session gets
            // the mask it would read back, the person's torso.
            sessions.setMask(tool, torso(), false)
            tap<MusclesToolItem>(list) { it.toolId == tool }
            assertTrue(until(60) { applied().any { it.toolId == tool } })
        }
        val drawer = screen.viewModel.effectManager as MusclesEffectManagerImpl
        // The strength reaches the effect on a background dispatcher, after the tool is applied.
        assertTrue(until { tools.all { drawer.effectDrawer.mights[it] == 1f } })
        tap(editor.findViewById(R.id.musclesBrushButton))
        assertTrue(until { shown(editor) is MusclesMaskFragment })
        // The mask screen takes strokes once the surface has drawn its next frame; this host draws no GL frames.
        container.renderersManager._renderer!!.activeRenderer.onDrawFrameListener.onDraw()
        pass(1000)
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, 20f + 10 * i, 24f, 0))
        // The stroke's mask reaches the history when the GL thread reads the frame back, which this host does not run.
        tap(editor.findViewById(R.id.musclesBrushApplyButton))
        assertTrue(until { shown(editor) is MusclesToolsFragment })
        // Back from the mask screen, the category reloads its effects, and its apply switches the editor back to its
        // surface renderer: each waits for the next GL frame, which this host does not draw; the test draws them.
        premium.value = true
        drawTheNextFrame()
        tap(editor.findViewById(R.id.musclesApplyButton))
        drawTheNextFrame()
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        assertTrue(until(60) { nav.currentDestination?.id == R.id.mainToolsFragment })
    }

    /** Shape's undo takes back the last slider step: its tool leaves the applied tools, the one before stays. */
    @Test
    fun shapeUndoTakesBackTheLastTool() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.SHAPE, R.id.shapeToolsFragment)
        slideTwoShapeTools(editor)
        tap(editor.findViewById(R.id.shapeUndoButton))
        assertTrue(until { applied().map { it.toolId } == listOf(EditorToolTypes.SHAPE_WAIST) })
    }

    /**
     * A Muscles tool whose server can't be reached: the editor shows the AI error, and the tool is neither selected nor
     * applied.
     */
    @Test
    fun musclesServerErrorShowsTheEditorsErrorAndLeavesTheToolOff() {
        EditorDevice.withTheServersDown {
            val editor = editorOnAPhoto()
            open(editor, EditorCategoryTypes.MUSCLES, R.id.musclesToolsFragment)
            val screen = shown(editor) as MusclesToolsFragment
            container.sessionManager.getCategorySessionManager(MusclesSessionManager::class)
                .setMask(EditorToolTypes.MUSCLES_BELLY, torso(), false)
            tap<MusclesToolItem>(editor.findViewById(R.id.musclesToolsRecyclerView)) { it.toolId == EditorToolTypes.MUSCLES_BELLY }
            assertTrue(until(90) { ShadowToast.getTextOfLatestToast() == editor.getString(R.string.ai_error_message) })
            assertTrue(until { screen.viewModel.uiState.value.tools.none { it.isSelected } })
            assertTrue(applied().isEmpty())
            // The failed request's tasks are cancelled on the server before the test ends.
            pass(3000)
        }
    }

    /**
     * Reshape: its tools are listed, the first active at the category's radius; the slider sets the radius and a drag on
     * the photo is a stroke the effect drawer takes with it, its tool then applied; the stroke's offset map, read back
     * (handed in here: this host runs no GL), is an undo step; a free user's apply opens the paywall; undo takes the
     * stroke back; after a second stroke with a second tool (Reduce) a subscriber's apply returns to the list.
     */
    @Test
    fun reshapeTakesADragWithTheSlidersRadius() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.RESHAPE, R.id.reshapeToolsFragment)
        val screen = shown(editor) as ReshapeToolsFragment
        // The category shows its drawing on the result renderer, which it switches to at the next frame.
        drawTheNextFrame()
        val tools = tap<ReshapeToolItem>(editor.findViewById(R.id.reshapeToolsRecyclerView)) { it.toolId == EditorToolTypes.RESHAPE_INCREASE }
        assertTrue(until(60) { screen.viewModel.uiState.value.activeTool?.toolId == tools.toolId })
        val drawer = screen.viewModel.effectManager!!.effectDrawer
        assertTrue(until(60) { drawer.currentTool == ReshapeRenderType.INCREASE && drawer.toolRadius == 30 / 100f * 0.45f })
        slideToTheEnd(editor.findViewById(R.id.reshapeSeekBar))
        assertTrue(until(60) { drawer.toolRadius > 0.4f })
        dragOnThePhoto(editor)
        assertTrue(until(60) { applied().map { it.toolId } == listOf(EditorToolTypes.RESHAPE_INCREASE) })
        assertEquals(ReshapeEffectDrawer.RenderState.SaveOffsetMap, drawer.renderState.value)
        // The drawer has the stroke's points: the last move, at 0.55 of the photo's width.
        assertEquals(0.55f, drawer.touchData.endX, 0.01f)
        // The GL thread would read the drawn offset map back to the drawer's frame listener.
        val size = drawer.scaledOffsetMapSize
        val map = ByteBuffer.allocateDirect(size.width * size.height * 16).order(ByteOrder.nativeOrder())
        repeat(size.width * size.height * 4) { map.putFloat(0.01f) }
        @Suppress("UNCHECKED_CAST")
        (ReshapeEffectDrawer::class.java.getDeclaredField("frameListener").apply { isAccessible = true }.get(drawer)
            as EffectDrawerFrameListener<Any>).onDrawFrame(PixelsBufferData(size.width, size.height, map))
        assertTrue(until(60) { screen.viewModel.uiState.value.hasUndo && screen.viewModel.uiState.value.showBanner })
        applyAsksAFreeUserToPay(editor, R.id.reshapeApplyButton)
        tap(editor.findViewById(R.id.reshapeUndoButton))
        assertTrue(until(60) { applied().isEmpty() && drawer.offsetMapData != null })
        // a second tool: Reduce draws the next stroke
        tap<ReshapeToolItem>(editor.findViewById(R.id.reshapeToolsRecyclerView)) { it.toolId == EditorToolTypes.RESHAPE_REDUCE }
        assertTrue(until(60) { drawer.currentTool == ReshapeRenderType.REDUCE })
        dragOnThePhoto(editor)
        assertTrue(until(60) { applied().map { it.toolId } == listOf(EditorToolTypes.RESHAPE_REDUCE) })
        premium.value = true
        applyAndLeave(editor, R.id.reshapeApplyButton)
    }

    /** A finger dragged across the photo, left to right. */
    private fun dragOnThePhoto(editor: EditorActivity) {
        pass(300)
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        val t = SystemClock.uptimeMillis()
        val path = listOf(MotionEvent.ACTION_DOWN) + List(5) { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP
        for ((i, action) in path.withIndex())
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, surface.width * (0.3f + 0.05f * i), surface.height * (0.3f + 0.04f * i), 0))
    }

    /** White over the photo's person below the face (EditorDevice's photo: 64x48, the person in columns 16..47). */
    private fun torso() = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
        for (x in 16..47) for (y in 20..40) setPixel(x, y, Color.WHITE)
    }

    private fun tap(view: View) {
        pass(1200)
        view.performClick()
    }
}
