package com.telvivo.m2.ui.editor

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Picking one of several people, in a JVM of its own: the person's session work goes on after the test, and nothing
 * follows it here that needs the stores cleared.
 */
@RunWith(RobolectricTestRunner::class)
class PersonPickerTest {
    /** Opens a photo from the main screen's gallery in the editor, as EditorJobsTest does. */
    private val gallery = EditorJobsTest().apply { tmp.create() }

    @After
    fun deleteTheMediaFolder() = gallery.tmp.delete()

    /** Two people: a category that needs a person offers both over the image, and opens for the one tapped. */
    @Test
    fun aCategoryOnAPhotoOfTwoPeopleOpensForThePersonPicked() {
        val editor = gallery.openPhotoFromGallery(listOf(6..25, 38..57))
        val tools = editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView)
        val skin = (tools.adapter as MainToolsAdapter).currentList.indexOfFirst { it.categoryId == EditorCategoryTypes.SKIN }
        tools.scrollToPosition(skin)
        assertTrue(gallery.idleUntil { tools.findViewHolderForAdapterPosition(skin) != null })
        tools.findViewHolderForAdapterPosition(skin)!!.itemView.performClick()
        val selector = editor.findViewById<View>(R.id.mainViewPersonSelector)
        assertTrue(gallery.idleUntil(60) { selector.isShown })
        val sessionManager = FaceApplication.instance.appContainer.sessionManager
        assertEquals(2, sessionManager.getHumansData()!!.individualHumansMasks.size)
        // The wide photo fills the selector's width, centred: the second person stands at 3/4 of it.
        val x = selector.width * 0.75f
        val y = selector.height / 2f
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            selector.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        }
        assertTrue(gallery.idleUntil(60) { !editor.isBaseDestination() })
        assertEquals(1, sessionManager.getSelectedPerson())
        assertFalse(selector.isShown)
    }
}
