/*
 * Runs the active image store's history through one edit, an undo and a redo. createActiveImage
 * records the opened photo as the first state, and saveHistory adds an edited image with the tools
 * applied to it. activeHistoryData then shows whichever state undo and redo point at, with isFirst
 * and isLast marking the two ends. After each call the test reads the flow's first value and
 * expects it to reflect that call.
 */
package com.telvivo.m2.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.createActiveImage
import com.telvivo.m2.data.repository.saveHistory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActiveImageStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun image(key: String, color: Int) =
        ImageData(key, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })

    @Test
    fun savedHistoryComesBackOnUndoAndRedo() = runBlocking {
        val store = DataModule.providesActiveImageStore(context)
        // The file only has to exist for its Uri; the pixels the test later checks come from the
        // ImageData passed with it.
        val file = File(context.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1)) }
        store.createActiveImage(Uri.fromFile(file), image("first", Color.RED), ImageSourceTypes.OPEN_VIA_SHARE,
            DemographicsData.DEFAULT_DATA)
        val tool = EditorToolTypes.SCULPT_FACE_JAW_WIDTH
        store.saveHistory(listOf(tool), image("second", Color.BLUE))

        val saved = store.activeHistoryData.first()!!
        assertEquals("second", saved.globalHistory.imageData.key)
        assertEquals(listOf(tool), saved.globalHistory.appliedTools)
        assertTrue(saved.isLast && !saved.isFirst)

        store.undoByHistory()
        val undone = store.activeHistoryData.first()!!
        assertEquals("first", undone.globalHistory.imageData.key)
        // Undo brings back the pixels as well as the key: the 4x4 red first image, read at (1, 1).
        assertEquals(Color.RED, undone.globalHistory.imageData.image.getPixel(1, 1))
        assertTrue(undone.isFirst && !undone.isLast)

        store.redoByHistory()
        val redone = store.activeHistoryData.first()!!
        assertEquals("second", redone.globalHistory.imageData.key)
        assertEquals(listOf(tool), redone.globalHistory.appliedTools)
        // After the undo and redo, the active image record still reports the png format.
        assertEquals("png", store.activeImage.first()!!.format)
    }
}
