package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.manager.session.EyesSessionManager
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.screen_main.MainActivity
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The brush on a tool's mask screen: open it from the tool, paint, apply; the tool's session keeps the mask. */
@RunWith(RobolectricTestRunner::class)
class MaskBrushTest {
    @get:Rule val tmp = TemporaryFolder()

    @After
    fun forgetTheUserAndTheImage() = EditorDevice.forgetTheUserAndTheImage()

    private var screen: View? = null

    /** [until], drawing the screen each pass: Compose lays its Android views out when drawn. */
    private fun idleUntil(seconds: Int = 30, done: () -> Boolean) = until(seconds) {
        screen?.let { it.draw(android.graphics.Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        done()
    }

    private fun find(v: View, id: Int): View? {
        if (v.id == id && v.visibility == View.VISIBLE) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun shownFragment(editor: EditorActivity): Fragment? =
        editor.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
            .firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment }

    private fun tap(editor: EditorActivity, id: Int) {
        assertTrue("view ${editor.resources.getResourceName(id)}", idleUntil { find(editor.window.decorView, id) != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        find(editor.window.decorView, id)!!.performClick()
    }

    @Test
    fun aBrushStrokeOnTheEyesMaskIsAppliedToTheEyesSession() {
        EditorDevice.withOnePhoto(tmp.newFolder("media"))
        // Online: the category's asset pack is fetched on opening.
        EditorDevice.goOnline()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = main.window.decorView
        assertTrue(idleUntil { find(main.window.decorView, R.id.galleryRegularIcon)?.hasOnClickListeners() == true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        find(main.window.decorView, R.id.galleryRegularIcon)!!.performClick()
        var intent: android.content.Intent? = null
        idleUntil { intent = intent ?: generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == EditorActivity::class.java.name }; intent != null }
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        screen = editor.window.decorView

        val tools = editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView)
        assertTrue(idleUntil { tools.adapter?.itemCount ?: 0 > 0 })
        val adapter = tools.adapter as com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
        val position = adapter.currentList.indexOfFirst { it.categoryId == EditorCategoryTypes.EYES }
        tools.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tools.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        tap(editor, R.id.eyesBrushButton)
        assertTrue(idleUntil { shownFragment(editor) is EyesMaskFragment })
        val mask = shownFragment(editor) as EyesMaskFragment
        // The mask screen shows the result renderer once the surface has drawn its next frame; this host draws no GL frames.
        val renderer = FaceApplication.instance.appContainer.renderersManager._renderer!!
        renderer.activeRenderer.onDrawFrameListener.onDraw()
        assertSame(renderer._resultRenderer, renderer.activeRenderer)

        // The size seek bar's far end gives a larger brush than the one the screen opens with.
        val opened = mask.maskViewModel.currentNormalBrushSize
        val bar = mask.brushSeekBar
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width - 1f, bar.height / 2f, 0))
        assertTrue("${mask.maskViewModel.currentNormalBrushSize} > $opened", mask.maskViewModel.currentNormalBrushSize > opened)

        // The eraser, then a stroke across the photo's middle.
        tap(editor, R.id.instrumentTypeLayout)
        assertTrue(idleUntil { mask.maskViewModel.uiState.value.brushType == BrushInstrumentType.ERASER })
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, action, 20f + 10 * i, 24f, 0))

        // Apply stores the mask screen's mask in the Eyes session and returns to the Eyes tools.
        val sessions = FaceApplication.instance.appContainer.sessionManager.getCategorySessionManager(EyesSessionManager::class)
        val before = sessions.getSession().mask
        tap(editor, R.id.eyesBrushApplyButton)
        assertTrue(idleUntil { shownFragment(editor) is EyesToolsFragment })
        assertNotSame(before, sessions.getSession().mask)
        assertSame(mask.maskViewModel.effectManager.getMask().image, sessions.getSession().mask.image)
        assertSame(renderer._surfaceRenderer, renderer.activeRenderer)
    }
}
