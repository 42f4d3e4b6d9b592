package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.model.category.FixToolsViewModel
import com.telvivo.m2.model.category.HairstyleToolsViewModel
import com.telvivo.m2.model.category.ToolPreparedCallback
import com.telvivo.m2.model.items.HairstyleToolType
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.items.AiBeautyToolItem
import com.telvivo.m2.ui.items.FixToolItem
import com.telvivo.m2.ui.items.HairstyleToolItem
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
        // A slim person low in the photo: the face's crop lies inside the photo, and the demographics read a woman.
        val editor = editorOnAPhoto(people = listOf(28..35), rows = 20..47)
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

        // Youth slid to the end is applied as a premium preset: a free user's Apply opens the paywall. While the finger
        // moves, the slider is left to it: its value keeps showing over the thumb.
        val slider = editor.findViewById<StartPointSeekBar>(R.id.aiBeautySlider)
        assertTrue(until { slider.isShown })
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width.toFloat(), slider.height / 2f, 0))
            pass(500)
            if (action == MotionEvent.ACTION_MOVE) assertTrue(slider.isValueVisible)
        }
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

    /** AI Beauty on a photo whose person the demographics read as a man lists the men's presets, not the women's. */
    @Test
    fun aiBeautyListsTheMensPresetsForAMan() {
        val editor = editorOnAPhoto()
        open(editor, EditorCategoryTypes.AI_BEAUTY, R.id.aiBeautyToolsFragment)
        val list = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.aiBeautyToolsRecyclerView)
        tap<AiBeautyToolItem>(list) { it.toolId == EditorToolTypes.AI_BEAUTY_VIGOR }
        @Suppress("UNCHECKED_CAST") val listed = (list.adapter as androidx.recyclerview.widget.ListAdapter<AiBeautyToolItem, *>).currentList
        assertTrue(listed.none { it.toolId == EditorToolTypes.AI_BEAUTY_BARE || it.toolId == EditorToolTypes.AI_BEAUTY_YOUTH })
    }

    /**
     * Fix: its nine tools are listed while their masks load; the effect renderer's GL thread draws the masks (handed
     * back here: this host runs no GL) and the category holds them. A tapped tool sends the face's crop and its mask to
     * the inpaint server (the stand-in on this machine); what comes back is merged into the photo, the tool applied and
     * an undo step; after two tools undo takes the last back, a free user's apply opens the paywall and a
     * subscriber's returns to the list.
     */
    @Test
    fun fixSendsTwoToolsToTheInpaintServer() {
        val editor = editorOnAPhoto(hair = true)
        open(editor, EditorCategoryTypes.FIX, R.id.fixToolsFragment)
        val model = screen<FixToolsFragment>(editor).viewModel
        val list = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fixToolsRecyclerView)
        assertTrue(until { list.adapter!!.itemCount == 9 && model.uiState.value.loadingInProgress })
        // The category draws on the result renderer, which it switches to at the next frame.
        drawTheNextFrame()
        val drawer = model.effectManager!!.effectDrawer
        assertTrue(until(60) { drawer.masksLoadingData != null })
        // The GL thread would draw each tool's mask on the face mesh and read it back to the loading listener: the
        // test hands it a white mask for each.
        val loading = drawer.masksLoadingData!!
        val photo = model.session.originalImageData.image
        loading.listener.masks.putAll(loading.masksData.associate { data ->
            data.toolType to Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        })
        loading.listener.channel.trySend(loading.listener.masks)
        assertTrue(until(60) { model.loadedMasks.isNotEmpty() && !model.uiState.value.loadingInProgress })

        val tools = listOf(EditorToolTypes.FIX_JAWLINE, EditorToolTypes.FIX_NOSE)
        for (tool in tools) {
            val before = model.currentImageData
            tap<FixToolItem>(list) { it.toolId == tool }
            assertTrue(until(60) { tool in model.appliedTools && model.waitingResultFlow.value == FixToolsViewModel.ProcessingState.Idle })
            assertTrue(model.currentImageData !== before)
            assertEquals(photo.width to photo.height, model.currentImageData!!.image.let { it.width to it.height })
        }
        assertTrue(until { applied().map { it.toolId } == tools && model.uiState.value.hasUndo })
        // Each applied tool shows its activated mark in the list.
        assertTrue(until { model.uiState.value.tools.filter { it.isActivated }.map { it.toolId }.toSet() == tools.toSet() })
        pass(1200)
        editor.findViewById<View>(R.id.fixUndoButton).performClick()
        assertTrue(until(60) { model.appliedTools.toList() == tools.take(1) && applied().map { it.toolId } == tools.take(1) })

        applyAsksAFreeUserToPay(editor, R.id.fixApplyButton)
        premium.value = true
        pass(1200)
        editor.findViewById<View>(R.id.fixApplyButton).performClick()
        // The apply switches back to the surface renderer at its next frame. (Its release of the drawer's GL objects
        // fails here, unseen, as the GL thread never made them: the app's uncaught-exception handler takes it.)
        drawTheNextFrame()
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        assertTrue(until(60) { nav.currentDestination?.id == R.id.mainToolsFragment })
    }

    /**
     * Hairstyle (Hair tab) lists its styles in their groups: a group's place-holder, then its styles, each enabled as the
     * person's skin was found. A tapped style crops the photo and its wide hair mask (the hair above the face) and sends
     * them to the inpaint server; what comes back, pasted over the photo and put through the clarity correction (drawn
     * off screen: here the host's stand-in hands each image back unfiltered), is kept for the style and applied; a
     * second style likewise.
     */
    @Test
    fun hairstyleListsItsStylesAndSendsATappedOneToTheServer() {
        val editor = editorOnAPhoto(hair = true)
        open(editor, EditorCategoryTypes.HAIRSTYLE, R.id.hairstyleToolsFragment)
        val model = screen<HairstyleToolsFragment>(editor).viewModel
        val state = model.uiState
        val list = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hairstyleToolsRecyclerView)
        val groups = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hairstyleGroupRecycleView)
        assertTrue(until { state.value.groups.isNotEmpty() && list.adapter!!.itemCount == state.value.tools.size && groups.adapter!!.itemCount == state.value.groups.size })
        val styles = state.value.tools.filter { it.type == HairstyleToolType.REGULAR }
        assertTrue(styles.any { it.toolId == EditorToolTypes.HAIRSTYLE_AYLA_HS1 } && styles.all { it.isEnabled })
        assertEquals(state.value.groups.size, state.value.tools.count { it.type == HairstyleToolType.EMPTY })

        tap<HairstyleToolItem>(list) { it.toolId == EditorToolTypes.HAIRSTYLE_AYLA_HS1 }
        assertTrue(until(60) { model.applyJob?.isCompleted == true })
        // The photo's hair is rows 8 to 13 of columns 16 to 47, the face below it.
        val box = model.maskProvider.getBoundingBox(EditorToolTypes.HAIRSTYLE_AYLA_HS1)
        assertTrue("$box", box.contains(Rect(16, 8, 48, 14)) && box.bottom <= 16)
        assertTrue(!model.applyJob!!.isCancelled && !state.value.showNotDetected)
        val kept = model.remoteResults[EditorToolTypes.HAIRSTYLE_AYLA_HS1]!!
        val photo = model.maskProvider.session.originalImageData.image
        assertTrue(kept.width == photo.width && kept.height == photo.height && !kept.sameAs(photo))
        assertEquals(HairstyleToolsViewModel.HairstyleBitmapState.Ready, model.hairstyleBitmapState.value)
        assertTrue(until { model.lastAppliedItem == EditorToolTypes.HAIRSTYLE_AYLA_HS1 })

        // A second style goes to the server in its turn and takes the first one's place.
        val second = tap<HairstyleToolItem>(list) { it.type == HairstyleToolType.REGULAR && it.toolId != EditorToolTypes.HAIRSTYLE_AYLA_HS1 }
        assertTrue(until(60) { model.lastAppliedItem == second.toolId })
        assertEquals(setOf(EditorToolTypes.HAIRSTYLE_AYLA_HS1, second.toolId), model.remoteResults.keys)
    }

    /**
     * Hairstyle on a mask too thin to cover a whole pixel of the photo once its box is mapped back (one faint pixel,
     * as a blurred mask's edge) shows the not-detected state instead of cropping an empty box.
     */
    @Test
    fun hairstyleWithATooThinMaskShowsNotDetected() {
        val editor = editorOnAPhoto(hair = true)
        open(editor, EditorCategoryTypes.HAIRSTYLE, R.id.hairstyleToolsFragment)
        val model = screen<HairstyleToolsFragment>(editor).viewModel
        val list = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.hairstyleToolsRecyclerView)
        val photo = model.maskProvider.session.originalImageData.image
        val mask = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            setPixel(30, 10, Color.rgb(160, 160, 160))
        }
        val style = EditorToolTypes.HAIRSTYLE_AYLA_HS1
        model.maskProvider.sessionManager.maskManager.masks[model.maskProvider.getHairstyleMaskTypeByTool(style)] = MaskData(mask)
        tap<HairstyleToolItem>(list) { it.toolId == style }
        assertTrue(until(60) { model.applyJob?.isCompleted == true })
        assertTrue(until { model.uiState.value.showNotDetected })
    }
}
