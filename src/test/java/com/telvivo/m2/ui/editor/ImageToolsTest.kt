package com.telvivo.m2.ui.editor

import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.resources.backgroundToolsResources
import com.telvivo.m2.model.category.AdjustToolsViewModel.Companion.toRenderType
import com.telvivo.m2.model.items.BackgroundToolType
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.resources.adjustToolsResources
import com.telvivo.m2.ui.items.AdjustToolItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adjust from the editor's category list (a JVM each tool: the editor's work outlives a test, and the next one's clean-up waited on it). */
@RunWith(RobolectricTestRunner::class)
class AdjustToolTest : ImageToolScreens() {
    @Test
    fun adjustTakesTheValuesOfTwoTools() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.ADJUST, R.id.adjustToolsFragment)
        val list = editor.findViewById<RecyclerView>(R.id.adjustToolsRecyclerView)
        val picked = listOf(EditorToolTypes.ADJUST_BRIGHTNESS, EditorToolTypes.ADJUST_SATURATION)
        for (toolId in picked) tap<AdjustToolItem>(list) { it.toolId == toolId }
        assertTrue(until { applied().map { it.toolId }.containsAll(picked) })
        for (tool in applied()) assertEquals(100, container.toolsRepository.getOpacity(tool as EditorTool.MutableTool))
        // The surface holds each tool's effect config (GL draws none here).
        val surface = container.surfaceHolder.adjustSurfaceManager as MainSurfaceView
        assertTrue(surface.adjustConfigs.keys.containsAll(listOf(AdjustRenderType.BRIGHTNESS, AdjustRenderType.SATURATION)))
        // A second tap turns a tool back to its default: it is applied no more.
        tap<AdjustToolItem>(list) { it.toolId == EditorToolTypes.ADJUST_BRIGHTNESS }
        assertTrue(until { applied().map { it.toolId } == listOf(EditorToolTypes.ADJUST_SATURATION) })
        applyAndLeave(editor, R.id.adjustApplyButton)
    }
}

/**
 * The rules the Adjust and Background screens rest on, read without an editor (a class of their own: an editor test
 * after another test in one JVM waited on the first one's work).
 */
@RunWith(RobolectricTestRunner::class)
class ImageToolRulesTest : ImageToolScreens() {
    /** Each tool of the list reaches the surface as one render type of its own. */
    @Test
    fun eachListedAdjustToolHasItsRenderType() {
        val types = adjustToolsResources.map {
            AdjustToolItem(it.iconRes, it.selectedIconRes, it.nameRes, false, it.toolId, it.type, it.isSwitchable, false, false, false, it.renderConfig)
                .toRenderType()
        }
        assertTrue(types.toString(), types.none { it == null } && types.toSet().size == types.size)
    }

    /** Each background preset is a tool of the category, and its image is served by the background pack. */
    @Test
    fun eachBackgroundPresetIsAToolWithItsImageInThePack() {
        val tools = container.toolsProvider.provideTools(EditorCategoryTypes.BACKGROUND).map { it.toolId }.toSet()
        val presets = backgroundToolsResources.flatMap { it.configs }.filter { it.type == BackgroundToolType.REGULAR }
        assertTrue(presets.isNotEmpty())
        for (preset in presets) {
            assertTrue(preset.toolId.name, preset.toolId in tools)
            assertTrue(preset.path, File("src/main/assets/assetpacks/asset_pack_background", preset.path.removePrefix("file:///android_asset/")).isFile)
        }
    }
}
