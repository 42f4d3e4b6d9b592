package com.telvivo.m2.ui.editor.tools

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.category.ToolPreparedCallback
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.items.AiBeautyToolItem
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.RemoteServers

/**
 * The server-side face tools from the editor on a gallery photo of one person: their presets go to the servers'
 * stand-in on this machine and what comes back is applied; a stopped server shows the editor's AI error.
 */
@RunWith(RobolectricTestRunner::class)
class ServerFaceToolsTest : ImageToolScreens() {
    @Before
    fun startTheServers() {
        RemoteServers.start()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> screen(editor: EditorActivity): T =
        (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as T

    private fun showsTheAiError(editor: EditorActivity) =
        until { ShadowToast.getTextOfLatestToast() == editor.getString(R.string.ai_error_message) }

    /**
     * AI Beauty lists its presets (premium for a free user). A tapped preset asks the surface to prepare it; once the
     * surface hands over the prepared image, Bare goes to the server, whose image becomes the preset's result, and
     * Youth runs the skin model on the face. A full-server preset (listed for a man or an unknown face; this one is a
     * woman's), handed over prepared, goes to the face beautifier as the server preset its number names, and the face
     * that comes back is merged into the photo. With the server stopped the editor shows the AI error; Apply returns
     * to the list.
     */
    @Test
    fun aiBeautyPresetsRunOnTheServerAndTheSkinModel() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.AI_BEAUTY, R.id.aiBeautyToolsFragment)
        val model = screen<AiBeautyToolsFragment>(editor).aiBeautyViewModel
        val list = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.aiBeautyToolsRecyclerView)
        val photo = model.getSession().originalImageData.image
        val skin = model.getSession().detectedData!!.skinMask

        for (preset in listOf(EditorToolTypes.AI_BEAUTY_BARE, EditorToolTypes.AI_BEAUTY_YOUTH)) {
            assertTrue(tap<AiBeautyToolItem>(list) { it.toolId == preset }.isPremium)
            assertTrue(until { model.inProgressFlow.value })
            // The surface's frame hands over the prepared image (Robolectric draws no GL frames).
            ToolPreparedCallback(model, 100)(preset, photo, skin)
            assertTrue(until(60) { model.aiResultMap[preset] != null && !model.inProgressFlow.value })
            assertEquals(photo.width to photo.height, model.aiResultMap.getValue(preset)!!.let { it.width to it.height })
        }

        // Youth slid to the end is applied as a premium preset: a free user's Apply opens the paywall.
        val slider = editor.findViewById<StartPointSeekBar>(R.id.aiBeautySlider)
        assertTrue(until { slider.isShown })
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width.toFloat(), slider.height / 2f, 0))
        assertTrue(until { model.uiState.value.showBanner })
        applyAsksAFreeUserToPay(editor, R.id.aiBeautyApplyButton)

        val velvet = EditorToolTypes.AI_BEAUTY_VELVET
        ToolPreparedCallback(model, 100)(velvet, photo, null)
        assertTrue(until(60) { model.aiResultMap[velvet] != null && !model.inProgressFlow.value })
        assertEquals(photo.width to photo.height, model.aiResultMap.getValue(velvet)!!.let { it.width to it.height })

        RemoteServers.stop()
        tap<AiBeautyToolItem>(list) { it.toolId == EditorToolTypes.AI_BEAUTY_FRESH }
        ToolPreparedCallback(model, 100)(EditorToolTypes.AI_BEAUTY_FRESH, photo, null)
        assertTrue(showsTheAiError(editor))
        applyAndLeave(editor, R.id.aiBeautyApplyButton)
    }
}
