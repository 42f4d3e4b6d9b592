package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.data.manager.session.HairColorSessionManager
import com.telvivo.m2.data.manager.session.MakeupSessionManager
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.HairColorToolType
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderType
import com.telvivo.m2.opengl.shapes.MakeupGrid
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.opengl.view.manager.HairColorSurfaceManager
import com.telvivo.m2.opengl.view.manager.MakeupSurfaceManager
import com.telvivo.m2.opengl.view.manager.RetouchSurfaceManager
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.started
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.editor.tools.adapter.MakeupToolsAdapter
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.HairColorToolItem
import com.telvivo.m2.ui.items.MakeupToolItem
import com.telvivo.m2.ui.items.RetouchToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Makeup, Retouch and Hair colour from the editor on a gallery photo of one person: each lists its tools, takes two
 * of them with the slider, refines its mask on its brush screen where it has one (the surface, set up on the session's
 * mask, takes the refined one), and a subscriber's apply returns to the category list; in Makeup and Hair colour, a
 * free user's apply with premium tools taken opens the paywall.
 */
@RunWith(RobolectricTestRunner::class)
class MakeupRetouchHairColorTest : ImageToolScreens() {
    private fun tool(type: EditorToolTypes) = container.toolsProvider.provideDefaultCategories().values.flatten()
        .first { it.toolId == type } as EditorTool.MutableTool

    /** Drags the shown slider [bar] of [type] to [fraction] of its track; returns the value the tools repository keeps. */
    private fun slide(editor: EditorActivity, bar: Int, type: EditorToolTypes, fraction: Float): Int {
        val seekBar = editor.findViewById<StartPointSeekBar>(bar)
        assertTrue(until { seekBar.isShown })
        pass(300)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, seekBar.width * fraction, seekBar.height / 2f, 0))
        var value: Int? = null
        assertTrue(until { value = container.toolsRepository.getOpacity(tool(type)); value != null && value != tool(type).config.default })
        return value!!
    }

    /** The masks the editor's surface was set up with for the category, each with its tool or value (GL draws nothing here). */
    private val setUps = mutableListOf<Pair<Bitmap, Any?>>()
    private val colourCubes = mutableListOf<Bitmap>()

    /** The editor's surface, its Makeup set-ups recorded; it stands in the holder before the category opens. */
    private fun recordMakeupSetUps(): MainSurfaceView {
        assertTrue(until { container.surfaceHolder.makeupSurfaceManager != null })
        val surface = container.surfaceHolder.makeupSurfaceManager!!
        container.surfaceHolder.makeupSurfaceManager = object : MakeupSurfaceManager by surface {
            override fun initMakeupTools(
                faceMesh: FaceMeshData<*>, initGrid: Bitmap, defaultGrid: Bitmap, firstTool: MakeupRenderTool?,
                gridsHolder: GridHolder<MakeupGrid>, clearPixel: Bitmap
            ) {
                setUps += clearPixel to firstTool?.type
                surface.initMakeupTools(faceMesh, initGrid, defaultGrid, firstTool, gridsHolder, clearPixel)
            }
        }
        return surface as MainSurfaceView
    }

    /** The editor's surface, its Hair colour set-ups recorded; it stands in the holder before the category opens. */
    private fun recordHairColourSetUps() {
        assertTrue(until { container.surfaceHolder.hairColorSurfaceManager != null })
        val surface = container.surfaceHolder.hairColorSurfaceManager!!
        container.surfaceHolder.hairColorSurfaceManager = object : HairColorSurfaceManager by surface {
            override fun initHairColorTools(colorMap: Bitmap, opacity: Float) {
                setUps += colorMap to opacity
                surface.initHairColorTools(colorMap, opacity)
            }

            override fun activateHairColorTool(image: Bitmap, position: Int, hue: Float, brightness: Float, colors: List<Pair<Bitmap, Boolean>>) {
                colourCubes += image
                surface.activateHairColorTool(image, position, hue, brightness, colors)
            }
        }
    }

    /** A stroke across the photo on the editor's surface (a mask screen's, or a brush category's). */
    private fun stroke(editor: EditorActivity) {
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, 20f + 10 * i, 24f, 0))
    }

    /** Opens the mask screen by [brush], strokes across the photo and applies; once back on the tools, the mask it made. */
    private fun refineMask(editor: EditorActivity, brush: Int, apply: Int, tools: Int): MaskData {
        pass(1200)
        editor.findViewById<View>(brush).performClick()
        assertTrue(until { shown(editor) is BaseMaskFragment })
        val mask = shown(editor) as BaseMaskFragment
        // The mask screen shows the result renderer once the surface has drawn its next frame; this host draws no GL frames.
        container.renderersManager._renderer!!.activeRenderer.onDrawFrameListener.onDraw()
        stroke(editor)
        pass(1200)
        editor.findViewById<View>(apply).performClick()
        assertTrue(until { editor.findViewById<View>(tools)?.isShown == true })
        return mask.maskViewModel.effectManager.getMask()
    }

    /** A free user's apply, with premium tools applied, opens the subscriptions screen. */
    private fun asksAFreeUserToPay(editor: EditorActivity, apply: Int) {
        pass(1200)
        assertEquals(null, shadowOf(editor).nextStartedActivity)
        editor.findViewById<View>(apply).performClick()
        assertEquals("${applied().map { it.toolId }} ${container.toolsRepository.getCurrentPremiumTools().value}",
            SubscriptionsActivity::class.java.name, started(editor)?.component?.className)
    }

    /**
     * Makeup lists the groups the makeup pack names tools of (lips, eyeliner) after the original photo's item; a lipstick and, from the eyeliner
     * group, an eyeliner each take a slider value and reach the surface; the lips mask refined on its brush screen
     * stays in the makeup session.
     */
    @Test
    fun makeupTakesALipstickAndAnEyelinerAndKeepsTheRefinedLipsMask() {
        val editor = editorOnAPhoto()
        val surface = recordMakeupSetUps()
        open(editor, EditorCategoryTypes.MAKEUP, R.id.makeupToolsFragment)
        val model = (shown(editor) as MakeupToolsFragment).viewModel
        assertTrue("${model.uiState.value}", until { model.uiState.value.groups.size == 2 && model.uiState.value.toolsData.tools.count { it.type == MakeupToolType.LIPS && it.isEnabled } == 20 })
        val list = editor.findViewById<RecyclerView>(R.id.makeupToolsRecyclerView)
        // The list opens on the original photo's item, named so.
        assertTrue(until { list.findViewById<TextView>(R.id.originalToolName)?.text?.toString() == "Original" })
        // The surface is set up for makeup on the session's lips mask, no tool taken yet.
        val sessions = container.sessionManager.getCategorySessionManager(MakeupSessionManager::class)
        assertEquals(listOf(sessions.getSession().lipsMask.image to null), setUps)

        val lips = tap<MakeupToolItem>(list) { it.toolId == EditorToolTypes.MAKEUP_LIPS_TEDDY }
        val lipsValue = slide(editor, R.id.makeupSeekBar, lips.toolId, 0.25f)
        assertEquals(lips.configs, surface.makeupTools[MakeupRenderType.LIPS]?.configs)

        tap<GroupToolItem>(editor.findViewById(R.id.makeupGroupRecycleView)) { it.index == 1 }
        val eyeliner = tap<MakeupToolItem>(editor.findViewById(R.id.makeupToolsRecyclerView)) { it.toolId == EditorToolTypes.MAKEUP_EYELINER_FOREST }
        val eyelinerValue = slide(editor, R.id.makeupSeekBar, eyeliner.toolId, 0.75f)
        assertEquals(eyeliner.configs, surface.makeupTools[MakeupRenderType.EYELINER]?.configs)
        assertEquals(
            mapOf(lips.toolId to lipsValue, eyeliner.toolId to eyelinerValue),
            applied().associate { it.toolId to container.toolsRepository.getOpacity(it as EditorTool.MutableTool) }
        )

        // The brush refines the lips mask only: back to the lipstick.
        assertTrue(!editor.findViewById<View>(R.id.makeupBrushButton).isEnabled)
        tap<GroupToolItem>(editor.findViewById(R.id.makeupGroupRecycleView)) { it.index == 0 }
        tap<MakeupToolItem>(editor.findViewById(R.id.makeupToolsRecyclerView)) { it.toolId == lips.toolId }
        // The lips brush: a stroke, apply; the makeup session keeps the mask screen's mask, and the surface takes it.
        val before = sessions.getSession().lipsMask
        assertTrue(until { editor.findViewById<View>(R.id.makeupBrushButton).isEnabled })
        val refined = refineMask(editor, R.id.makeupBrushButton, R.id.makeupBrushApplyButton, R.id.makeupToolsRecyclerView)
        assertNotSame(before, sessions.getSession().lipsMask)
        assertSame(refined.image, sessions.getSession().lipsMask.image)
        assertEquals(refined.image to MakeupRenderType.LIPS, setUps.last())
        asksAFreeUserToPay(editor, R.id.makeupApplyButton)
        // A subscriber's apply returns to the category list.
        premium.value = true
        applyAndLeave(editor, R.id.makeupApplyButton)
    }

    /** On a photo with no one in it, Makeup lists its tools disabled, each with its own type's greyed icon. */
    @Test
    fun makeupOnAPhotoWithNoFaceShowsEachToolsGreyedIcon() {
        val editor = editorOnAPhoto(people = emptyList())
        open(editor, EditorCategoryTypes.MAKEUP, R.id.makeupToolsFragment)
        val list = editor.findViewById<RecyclerView>(R.id.makeupToolsRecyclerView)
        val lips = tap<MakeupToolItem>(list) { it.type == MakeupToolType.LIPS && !it.isEnabled }
        val row = list.findViewHolderForAdapterPosition((list.adapter as MakeupToolsAdapter).currentList.indexOf(lips))!!
        val icon = row.itemView.findViewById<ImageView>(R.id.makeupToolIcon).drawable
        assertEquals(R.drawable.makeup_lipstick_disabled, shadowOf(icon).createdFromResId)
    }

    /**
     * Retouch lists its seven brushes with the first one taken; each of two brushes keeps its slider value; a stroke is
     * an undo step that applies its brush, and its undo restores the image it was drawn on.
     */
    @Test
    fun retouchTakesTwoBrushesWithTheirSliderValues() {
        val editor = editorOnAPhoto()
        // The image the surface's retouch grid starts from (read back from GL, which this host lacks), and what undo hands back.
        assertTrue(until { container.surfaceHolder.retouchSurfaceManager != null })
        val surface = container.surfaceHolder.retouchSurfaceManager!!
        val photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val restored = mutableListOf<Bitmap?>()
        container.surfaceHolder.retouchSurfaceManager = object : RetouchSurfaceManager by surface {
            override var retouchStartImage: Bitmap?
                get() = photo
                set(value) { restored += value }
        }
        open(editor, EditorCategoryTypes.RETOUCH, R.id.retouchToolsFragment)
        val model = (shown(editor) as RetouchToolsFragment).getViewModel()
        assertTrue(until { model.uiState.value.tools?.size == 7 && model.uiState.value.tools!!.first().isSelected })
        val list = editor.findViewById<RecyclerView>(R.id.retouchToolsRecyclerView)
        val first = model.uiState.value.tools!!.first()
        val firstValue = slide(editor, R.id.retouchSeekBar, first.toolId, 0.25f)
        val second = tap<RetouchToolItem>(list) { it.toolId != first.toolId }
        assertTrue(until { model.currentActiveTool?.toolId == second.toolId })
        val secondValue = slide(editor, R.id.retouchSeekBar, second.toolId, 0.75f)
        assertEquals(firstValue, container.toolsRepository.getOpacity(tool(first.toolId)))
        assertEquals(secondValue, model.currentActiveTool?.value)
        // A stroke on the photo is one undo step, its brush applied; undo takes it back.
        stroke(editor)
        val undo = editor.findViewById<View>(R.id.retouchUndoButton)
        assertTrue(until { undo.isEnabled && applied().map { it.toolId } == listOf(second.toolId) })
        pass(1200)
        undo.performClick()
        assertTrue(until { !undo.isEnabled && editor.findViewById<View>(R.id.retouchRedoButton).isEnabled && applied().isEmpty() })
        // Undoing the first stroke hands the surface back the image it was drawn on.
        assertSame(photo, restored.single())
        // A second tap on the taken brush turns it into its eraser.
        tap<RetouchToolItem>(list) { it.toolId == second.toolId }
        assertTrue(until { model.uiState.value.tools!!.single { it.isSelected }.let { it.toolId == second.toolId && it.brushType == BrushInstrumentType.ERASER } })
        applyAndLeave(editor, R.id.retouchApplyButton)
    }

    /**
     * Hair colour lists its colours; a second colour takes the first one's place with its slider value (each reaches
     * the surface as its colour cube), the hair mask refined on its brush screen stays in the hair colour session.
     */
    @Test
    fun hairColourTakesAColourWithItsSliderAndKeepsTheRefinedHairMask() {
        val editor = editorOnAPhoto(hair = true)
        recordHairColourSetUps()
        open(editor, EditorCategoryTypes.HAIR_COLOR, R.id.hairColorToolsFragment)
        val model = (shown(editor) as HairColorToolsFragment).viewModel
        val colour = { item: HairColorToolItem -> item.type != HairColorToolType.EMPTY && item.type != HairColorToolType.ORIGINAL }
        assertTrue("${model.uiState.value}", until { model.uiState.value.tools.count { colour(it) && it.isEnabled } == 29 })
        val list = editor.findViewById<RecyclerView>(R.id.hairColorToolsRecyclerView)
        // The surface is set up for hair colour on the session's hair mask, at the category's default value.
        val sessions = container.sessionManager.getCategorySessionManager(HairColorSessionManager::class)
        assertEquals(listOf(sessions.getSession().mask.image to container.toolsProvider.provideDefaultOpacity(EditorCategoryTypes.HAIR_COLOR)), setUps)

        val first = tap<HairColorToolItem>(list) { colour(it) }
        slide(editor, R.id.hairColorSeekBar, first.toolId, 0.25f)
        assertTrue(until { colourCubes.isNotEmpty() })
        val second = tap<HairColorToolItem>(list) { colour(it) && it.isPremium && it.toolId != first.toolId }
        val value = slide(editor, R.id.hairColorSeekBar, second.toolId, 0.75f)
        // Each colour reaches the surface as its own colour cube, read from the hair pack.
        assertTrue(until { colourCubes.size >= 2 })
        assertTrue(colourCubes.all { it.width == 16 && it.height == 256 } && !colourCubes.first().sameAs(colourCubes.last()))
        assertEquals(listOf(second.toolId to value), applied().map { it.toolId to container.toolsRepository.getOpacity(it as EditorTool.MutableTool) })

        val before = sessions.getSession().mask
        val refined = refineMask(editor, R.id.hairColorBrushButton, R.id.hairColorBrushApplyButton, R.id.hairColorToolsRecyclerView)
        assertNotSame(before, sessions.getSession().mask)
        assertSame(refined.image, sessions.getSession().mask.image)
        // Back on the colours, the surface takes the refined mask at the taken colour's value.
        assertEquals(refined.image to value.toFloat(), setUps.last())

        asksAFreeUserToPay(editor, R.id.hairColorApplyButton)
        // A subscriber's apply returns to the category list.
        premium.value = true
        applyAndLeave(editor, R.id.hairColorApplyButton)
    }
}
