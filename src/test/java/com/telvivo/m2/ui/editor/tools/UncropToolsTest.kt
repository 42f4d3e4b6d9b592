package com.telvivo.m2.ui.editor.tools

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
import com.telvivo.m2.model.category.AiRemoveToolsViewModel
import com.telvivo.m2.rendering.effect.ai_remove.AiRemoveEffectDrawer
import com.telvivo.m2.rendering.manager.ai_remove.AiRemoveEffectManagerImpl
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.EditorJobsTest
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The editor's remote image tools, run against the servers' stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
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

    /** With the servers' stand-in running, a photo in the editor and the category [name] of the tab [tab] tapped: the tool screen. */
    private fun openCategory(tab: String, name: String): Pair<EditorActivity, Fragment> {
        if (System.getProperty("telvivo.api.server") == null) standin.server.RemoteServers.start()
        gallery.tmp.create()
        val editor = gallery.openPhotoFromGallery()
        tap(editor, R.id.mainToolsTabRecyclerView, tab)
        tap(editor, R.id.mainToolsRecyclerView, name)
        val host = editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment
        assertTrue(until { host.childFragmentManager.primaryNavigationFragment is BaseToolsFragment })
        return editor to host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Adjust's tab lists Uncrop; its square ratio frames the photo, Apply Uncrop sends it to the server, which extends
     * it to 64x64 (the result shows over the image), and a subscriber's apply makes it the editor's image.
     */
    @Test
    fun uncropSquareExtendsThePhotoOnTheServerAndTheEditorTakesIt() {
        val (editor, screen) = openCategory("Adjust", "Uncrop")
        val tool = screen as UncropToolsFragment
        tap(editor, R.id.uncropToolsRecyclerView, "Uncrop square")
        assertTrue(until { editor.binding.uncropOtherFramesHolder.isShown })

        editor.findViewById<View>(R.id.uncropApplyUncropButton).performClick()
        assertTrue(until(60) { tool.viewModel.uiState.value.uncropResultBitmap != null })
        val result = tool.viewModel.uiState.value.uncropResultBitmap!!
        assertEquals(64 to 64, result.width to result.height)
        val shown = editor.findViewById<ImageView>(R.id.uncropRemoteHolder)
        assertTrue(until { shown.isShown && (shown.drawable as? BitmapDrawable)?.bitmap === result })

        premium.value = true
        until(5) { false }
        editor.findViewById<View>(R.id.uncropApplyButton).performClick()
        assertTrue(until { container.sessionManager.currentImageData.image.height == 64 })
        assertTrue(until { !shown.isShown })
    }

    /** Retouch's tab lists AI Remove; a tap brushes a spot, Remove sends photo and mask to the server, whose filled photo comes back to be drawn. */
    @Test
    fun aiRemoveSendsTheBrushedSpotAndDrawsTheServersResult() {
        val (editor, tool) = openCategory("Retouch", "AI Remove")
        val model = ViewModelProvider(tool)[AiRemoveToolsViewModel::class.java]
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        until(3) { false }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 32f, 24f, 0))
        }
        assertTrue(until { model.uiState.value.isMaskReady && model.uiState.value.hasUndo })

        editor.findViewById<View>(R.id.aiRemoveApplyRemoveButton).performClick()
        val drawer = AiRemoveEffectManagerImpl::class.java.getDeclaredField("effectDrawer")
            .apply { isAccessible = true }.get(model.effectManager) as AiRemoveEffectDrawer
        // The server's answer (the brushed spot filled with the colour around it) is what the surface draws next.
        assertTrue(until(120) { drawer.resultImage.width > 1 })
    }
}
