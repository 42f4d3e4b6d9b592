package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.category.SculptToolsViewModel
import com.telvivo.m2.rendering.effect.sculpt.SculptEffectDrawer
import com.telvivo.m2.rendering.manager.beautify.BeautifyEffectManagerImpl
import com.telvivo.m2.rendering.model.config.BeautifyRenderConfig
import com.telvivo.m2.rendering.renderer.RenderHandler
import com.telvivo.m2.rendering.renderer.RenderThread
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.items.BeautifyToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.SculptToolItem
import com.telvivo.m2.ui.items.SkinToolItem
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Beautify, Skin and Sculpt from the editor on a gallery photo of one person: each lists its tools, takes two of them
 * with the slider, drawn at its default, while touched and moved (the tools repository and the category's effect manager hold the values);
 * Skin and Beautify send a free user with premium tools applied to the paywall; then Skin's apply for a subscriber and
 * Beautify's cancel return to the category list.
 */
@RunWith(RobolectricTestRunner::class)
class FaceToolsApplyTest : ImageToolScreens() {
    private fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { return it.apply { isAccessible = true }.get(owner) }
            type = type.superclass
        }
        error("no $name in ${owner.javaClass}")
    }

    private fun screen(editor: EditorActivity): Fragment =
        (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Drags the shown slider [bar] to [fraction] of its track and lets go; returns the tool's value then. */
    private fun slide(editor: EditorActivity, bar: Int, tool: EditorToolTypes, fraction: Float): Int {
        val seekBar = editor.findViewById<StartPointSeekBar>(bar)
        assertTrue("${seekBar.visibility} ${seekBar.isShown} ${seekBar.getToolId()} ${container.toolsRepository.getActiveToolState().value}", until { seekBar.isShown && seekBar.getToolId() == tool })
        pass(300)
        val x = seekBar.width * fraction
        // The slider is drawn as the screen draws it: at its default, while touched, and moved.
        val draw = { seekBar.draw(Canvas(Bitmap.createBitmap(seekBar.width, seekBar.height, Bitmap.Config.ARGB_8888))) }
        draw()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seekBar.height / 2f, 0))
            draw()
        }
        var value: Int? = null
        assertTrue(until { value = container.toolsRepository.getOpacity(tool(tool)); value != null && value != tool(tool).config.default })
        // The slider spans the tool's range: its far end is the tool's maximum.
        if (fraction == 1f) assertEquals(tool(tool).config.max, value)
        return value!!
    }

    private fun tool(type: EditorToolTypes) = container.toolsRepository.getCurrentCategoryAppliedTools().value
        .plus(container.toolsProvider.provideDefaultCategories().values.flatten())
        .first { it.toolId == type } as EditorTool.MutableTool

    private fun appliedValues() = applied().associate { it.toolId to container.toolsRepository.getOpacity(it as EditorTool.MutableTool) }

    @Test
    fun skinTakesTwoSlidersAndAsksAFreeUserToPayThenASubscriberApplies() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.SKIN, R.id.skinToolsFragment)
        val list = editor.findViewById<RecyclerView>(R.id.skinToolsRecyclerView)
        @Suppress("UNCHECKED_CAST") val items = { (list.adapter as ListAdapter<SkinToolItem, *>).currentList }
        assertTrue(until { items().size == 8 && items().all { it.isEnabled && it.isPremium } })

        tap<SkinToolItem>(list) { it.toolId == EditorToolTypes.SKIN_EVEN_TONE }
        val evenTone = slide(editor, R.id.skinSeekBar, EditorToolTypes.SKIN_EVEN_TONE, 1f)
        tap<SkinToolItem>(list) { it.toolId == EditorToolTypes.SKIN_MATTE }
        val matte = slide(editor, R.id.skinSeekBar, EditorToolTypes.SKIN_MATTE, 0.5f)
        assertEquals(mapOf(EditorToolTypes.SKIN_EVEN_TONE to evenTone, EditorToolTypes.SKIN_MATTE to matte), appliedValues())
        val manager = field(container.renderersManager, "activeSkinEffectManager")!!
        @Suppress("UNCHECKED_CAST") val params = field(field(manager, "effectDrawer")!!, "effectsParams") as Map<EditorToolTypes, Any>
        assertEquals(evenTone / 100f, field(params.getValue(EditorToolTypes.SKIN_EVEN_TONE), "might"))
        assertEquals(matte / 100f, field(params.getValue(EditorToolTypes.SKIN_MATTE), "might"))

        drawTheNextFrame()
        applyAsksAFreeUserToPay(editor, R.id.skinApplyButton)
        // A subscriber's apply leaves for the category list.
        premium.value = true
        applyAndLeave(editor, R.id.skinApplyButton)
    }

    @Test
    fun beautifyTakesTwoSlidersAndCancelDropsThem() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.BEAUTIFY, R.id.beautifyToolsFragment)
        val model = (screen(editor) as BeautifyToolsFragment).viewModel
        val list = editor.findViewById<RecyclerView>(R.id.beautifyToolsRecyclerView)
        assertTrue(until { model.uiState.value.tools.size == 6 && model.uiState.value.tools.all { it.isEnabled } })

        // Each listed tool renders as an effect of its own.
        with(model) { assertEquals(6, model.uiState.value.tools.map { it.toRenderType() }.toSet().size) }

        tap<BeautifyToolItem>(list) { it.toolId == EditorToolTypes.BEAUTIFY_SOFT_SKIN }
        val softSkin = slide(editor, R.id.beautifySeekBar, EditorToolTypes.BEAUTIFY_SOFT_SKIN, 1f)
        tap<BeautifyToolItem>(list) { it.toolId == EditorToolTypes.BEAUTIFY_WHITEN }
        val whiten = slide(editor, R.id.beautifySeekBar, EditorToolTypes.BEAUTIFY_WHITEN, 0.5f)
        assertEquals(mapOf(EditorToolTypes.BEAUTIFY_SOFT_SKIN to softSkin, EditorToolTypes.BEAUTIFY_WHITEN to whiten), appliedValues())
        @Suppress("UNCHECKED_CAST") val mights = field(field(field(model, "effectManager")!!, "effectDrawer")!!, "mights") as Map<Any, Float>
        assertEquals(softSkin / 100f, mights[com.telvivo.m2.rendering.model.config.BeautifyRenderType.SOFT_SKIN])
        assertEquals(whiten / 100f, mights[com.telvivo.m2.rendering.model.config.BeautifyRenderType.WHITEN])

        drawTheNextFrame()
        applyAsksAFreeUserToPay(editor, R.id.beautifyApplyButton)
        applyAndLeave(editor, R.id.beautifyCloseButton)
        assertEquals(null, field(model, "effectManager"))
    }

    /** Undo takes a slide back to the value from before it; back leaves Beautify as its close button does. */
    @Test
    fun beautifyUndoRestoresTheValueBeforeTheSlideAndBackCloses() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.BEAUTIFY, R.id.beautifyToolsFragment)
        val model = (screen(editor) as BeautifyToolsFragment).viewModel
        assertTrue(until { model.uiState.value.tools.size == 6 && model.uiState.value.tools.all { it.isEnabled } })
        tap<BeautifyToolItem>(editor.findViewById(R.id.beautifyToolsRecyclerView)) { it.toolId == EditorToolTypes.BEAUTIFY_WHITEN }
        val whiten = { tool(EditorToolTypes.BEAUTIFY_WHITEN).let { container.toolsRepository.getOpacity(it) ?: it.config.default } }
        val before = whiten()
        slide(editor, R.id.beautifySeekBar, EditorToolTypes.BEAUTIFY_WHITEN, 0.5f)
        pass(1200)
        editor.findViewById<View>(R.id.beautifyUndoButton).performClick()
        assertTrue(until(5) { whiten() == before })

        drawTheNextFrame()
        editor.onBackPressedDispatcher.onBackPressed()
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        assertTrue(until { nav.currentDestination?.id == R.id.mainToolsFragment })
        assertEquals(null, field(model, "effectManager"))
    }

    /** A config whose file the face pack lacks ends Beautify's load with false, not a load that never returns. */
    @Test
    fun beautifyLoadWithAMissingFileEndsUnloaded() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.BEAUTIFY, R.id.beautifyToolsFragment)
        val model = (screen(editor) as BeautifyToolsFragment).viewModel
        assertTrue(until { field(model, "effectManager") != null })
        val manager = field(model, "effectManager") as BeautifyEffectManagerImpl
        val missing = setOf(BeautifyRenderConfig.Whiten("beautify/Beautify_Whiten_missing.dat"))
        assertEquals(false, runBlocking { withTimeout(20_000) { manager.loadRenderConfigs(missing, "beautify/Beautify_face_mask.png") } })
    }

    @Test
    fun sculptTakesToolsOfTwoGroups() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.SCULPT, R.id.sculptToolsFragment)
        val model = ViewModelProvider(screen(editor))[SculptToolsViewModel::class.java]
        assertTrue(until { model.uiState.value.groups.size == 5 })

        // The effect renderer's thread (which the GL surface starts) takes its messages on the main looper here.
        val effectRenderer = RenderThread()
        container.renderersManager._effectManager!!.renderHandler = RenderHandler(effectRenderer, Looper.getMainLooper())
        val tools = editor.findViewById<RecyclerView>(R.id.sculptToolsRecyclerView)
        /** Taps the group [index] (the effect renderer's frame takes its offset maps), then its second tool, and slides it to [fraction]. */
        fun slideInGroup(index: Int, fraction: Float): Pair<EditorToolTypes, Int> {
            tap<GroupToolItem>(editor.findViewById(R.id.sculptGroupRecycleView)) { it.index == index }
            assertTrue(until { model.uiState.value.groups[index].isSelected && model.uiState.value.tools.size > 1 })
            assertTrue(until(60) { (effectRenderer.effectDrawer as SculptEffectDrawer?)?.offsetMapsLoadingData != null })
            effectRenderer.effectDrawer!!.draw()
            assertTrue(until { !model.loadingProgressFlow.value })
            val type = tap<SculptToolItem>(tools) { it == model.uiState.value.tools[1] }.toolId
            return type to slide(editor, R.id.sculptSeekBar, type, fraction)
        }
        val (first, firstValue) = slideInGroup(1, 1f)
        val (second, secondValue) = slideInGroup(2, 0.2f)
        assertEquals(mapOf(first to firstValue, second to secondValue), appliedValues())
        // The sculpt effect warps by both values (each slider's sign).
        val intensities = (effectRenderer.effectDrawer as SculptEffectDrawer).intensities
        assertTrue("$intensities", listOf(first to firstValue, second to secondValue).all { (tool, value) -> intensities[tool]!! * value > 0f })
    }
}
