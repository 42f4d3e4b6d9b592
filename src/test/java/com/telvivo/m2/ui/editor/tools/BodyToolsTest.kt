package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.data.manager.session.BodySessionManager
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.createActiveImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The body tool's session, which its screen and view model read. */
@RunWith(RobolectricTestRunner::class)
class BodyToolsTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Opening the Body category on a photo without detections makes the body session from the editor's image, as the
     * main screen's openImageInEditor leaves it: the tools are enabled (detected data present), with no body points,
     * and both remote-result masks start as 1x1 placeholders.
     */
    @Test
    fun bodyCategoryMakesItsSessionFromTheEditorsImage() = runBlocking {
        val container = (RuntimeEnvironment.getApplication() as FaceApplication).appContainer
        val photo = Bitmap.createBitmap(48, 96, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(220, 170, 140)) }
        val file = File(tmp.root, "body.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val data = ImageData.create(photo)
        val store = container.activeImageStore as ActiveImageStoreImpl
        store.createActiveImage(Uri.fromFile(file), data, ImageSourceTypes.UNDEFINED, DemographicsData.DEFAULT_DATA)
        container.sessionManager.setOriginalSource(store.imagedCacheDir, data, data, DemographicsData.DEFAULT_DATA)

        val status = container.sessionManager.createSession(EditorCategoryTypes.BODY, 0)

        assertTrue(status.isDetectionSuccessful)
        val session = container.sessionManager.getCategorySessionManager(BodySessionManager::class).getSession()
        assertSame(photo, session.originalImageData.image)
        assertNotNull(session.detectedData)
        assertNull(session.detectedData!!.bodyPoints)
        assertEquals(1, session.musclesMask.image.width)
        assertEquals(1, session.pushUpMask.image.width)
        // The store's rows outlive the test in this process; a later start would resume this photo.
        store.activeHistoryDao.deleteAll()
        store.globalHistoryDao.deleteAll()
        store.activeImageDao.deleteAll()
    }
}
