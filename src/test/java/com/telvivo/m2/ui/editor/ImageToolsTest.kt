package com.telvivo.m2.ui.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.manager.session.BackgroundSessionManager
import com.telvivo.m2.data.resources.backgroundToolsResources
import com.telvivo.m2.model.category.AdjustToolsViewModel.Companion.toRenderType
import com.telvivo.m2.model.items.BackgroundToolType
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.tools.BackgroundMaskFragment
import com.telvivo.m2.resources.adjustToolsResources
import com.telvivo.m2.ui.items.AdjustToolItem
import com.telvivo.m2.ui.items.BackgroundToolItem
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adjust from the editor's category list (a JVM each tool: the editor's work outlives a test, and the next one's clean-up waited on it). */
@RunWith(RobolectricTestRunner::class)
class AdjustToolTest : ImageToolScreens() {
    @Test
    fun adjustTakesTheValuesOfTwoTools() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.ADJUST, R.id.adjustToolsFragment)
        val list = editor.findViewById<RecyclerView>(R.id.adjustToolsRecyclerView)
        val bar = editor.findViewById<StartPointSeekBar>(R.id.adjustSeekBar)
        val slide = { fraction: Float ->
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width * fraction, bar.height / 2f, 0))
        }
        val picked = listOf(EditorToolTypes.ADJUST_BRIGHTNESS, EditorToolTypes.ADJUST_SATURATION)
        for (toolId in picked) {
            tap<AdjustToolItem>(list) { it.toolId == toolId }
            // A slider tool's tap shows its slider, which sets its value.
            assertTrue(until { bar.isShown && bar.toolId == toolId })
            slide(0.75f)
        }
        assertTrue(until { applied().map { it.toolId }.containsAll(picked) })
        for (tool in applied()) assertTrue(container.toolsRepository.getOpacity(tool as EditorTool.MutableTool) in 1..99)
        // The surface holds each tool's effect config (GL draws none here).
        val surface = container.surfaceHolder.adjustSurfaceManager as MainSurfaceView
        assertTrue(surface.adjustConfigs.keys.containsAll(listOf(AdjustRenderType.BRIGHTNESS, AdjustRenderType.SATURATION)))
        // The slider's middle is Brightness's default: it is applied no more.
        tap<AdjustToolItem>(list) { it.toolId == EditorToolTypes.ADJUST_BRIGHTNESS }
        assertTrue(until { bar.toolId == EditorToolTypes.ADJUST_BRIGHTNESS })
        slide(0.5f)
        assertTrue(until { applied().map { it.toolId } == listOf(EditorToolTypes.ADJUST_SATURATION) })
        applyAndLeave(editor, R.id.adjustApplyButton)
    }
}

/** Background from the editor's category list, with its mask screen. */
@RunWith(RobolectricTestRunner::class)
class BackgroundToolTest : ImageToolScreens() {
    private val nav get() = { editor: EditorActivity ->
        (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
    }

    @Test
    fun backgroundTakesAPresetAndAGalleryImageAndTheBrushedMask() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.BACKGROUND, R.id.backgroundToolsFragment)
        val list = editor.findViewById<RecyclerView>(R.id.backgroundToolsRecyclerView)
        val preset = tap<BackgroundToolItem>(list) { it.type == BackgroundToolType.REGULAR && !it.isPremium }
        assertTrue(until { applied().map { it.toolId } == listOf(preset.toolId) })
        assertTrue(until { editor.findViewById<View>(R.id.backgroundSeekBar).visibility == View.VISIBLE })

        // The gallery item asks for an image; the media store's photo answers.
        tap<BackgroundToolItem>(list) { it.type == BackgroundToolType.GALLERY }
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        assertTrue(until { request = request ?: shadowOf(editor).nextStartedActivityForResult; request != null })
        val photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        shadowOf(editor).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertTrue(until { (applied().singleOrNull() as? EditorTool.ColorMutableTool)?.cubeUrl == photo.toString() })

        // The brush refines the person's mask; apply keeps it in the Background session.
        val sessions = container.sessionManager.getCategorySessionManager(BackgroundSessionManager::class)
        val before = sessions.getSession().mask
        pass(1200)
        editor.findViewById<View>(R.id.backgroundBrushButton).performClick()
        val host = editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment
        assertTrue(until { (host.childFragmentManager.primaryNavigationFragment as? BackgroundMaskFragment)?.view?.isAttachedToWindow == true })
        pass(1200)
        // The mask screen takes the surface once it has drawn its next frame; this host draws no GL frames.
        container.renderersManager._renderer!!.let { it.activeRenderer.onDrawFrameListener.onDraw() }
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, 20f + 10 * i, 24f, 0))
        pass(1200)
        editor.findViewById<View>(R.id.backgroundBrushApplyButton).performClick()
        assertTrue(until { nav(editor).currentDestination?.id == R.id.backgroundToolsFragment })
        assertNotSame(before, sessions.getSession().mask)
        applyAndLeave(editor, R.id.backgroundApplyButton)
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
