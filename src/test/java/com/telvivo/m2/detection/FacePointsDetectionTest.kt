/*
 * Runs the MediaPipe face landmark processor on a drawn photo and on a blank one, through a crop
 * box given in fractions of the image. On the photo it checks how many points come back and that
 * landmarks found in the crop map into the whole image's 0..1 coordinates, inside the box. It also
 * checks how mesh points relate to plain ones. On the blank photo it expects an error result that
 * carries FaceNotFoundException.
 */
package com.telvivo.m2.detection

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.exception.FaceNotFoundException
import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.mediapipe_detection.processor.MediaPipeFacePointsDetectionProcessor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FacePointsDetectionTest {
    // The face landmarker only asks for the model's path.
    private val assets = object : AssetHelper {
        override fun getTFLiteModel(category: AssetCategory, modelPath: String) = throw UnsupportedOperationException()
        override fun getInputStream(category: AssetCategory, asset: String) = throw UnsupportedOperationException()
        // The asset name comes back as its own path. Every other member throws, so the processor
        // reaching for any other asset fails the test.
        override fun getAbsolutePath(category: AssetCategory, asset: String) = asset
        override fun loadBitmap(category: AssetCategory, asset: String) = throw UnsupportedOperationException()
        override fun createTempFile(category: AssetCategory, asset: String): File = throw UnsupportedOperationException()
    }
    private val processor = MediaPipeFacePointsDetectionProcessor(RuntimeEnvironment.getApplication(), assets)

    private fun image(withFace: Boolean) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // Fills an 80x120 block at (60, 40), running to (140, 160), with one flat colour. The box
        // of 0.25..0.75 on 200 px is 50..150, so the block's left and right edges fall inside the
        // crop.
        if (withFace) setPixels(IntArray(80 * 120) { Color.rgb(200, 150, 120) }, 0, 80, 60, 40, 80, 120)
    }

    @Test
    fun faceInTheCropMapsToImageCoordinatesAndBlankImageHasNoFace() = runBlocking {
        val box = RectF(0.25f, 0.25f, 0.75f, 0.75f)
        val found = processor.processImage(CropImageData(ImageData("face", image(true)), box))
        val data = (found as DetectionResult.Success<*>).data as FaceContoursAndMeshData

        // 478 landmarks and the 8 frame points around the face oval
        val plain = data.meshData.normalPoints
        assertEquals(486, plain.size)
        // landmarks found in the crop lie inside the crop's box of the whole image; mesh points are plain points in -1..1
        plain.take(478).forEach { assertTrue(it.x in box.left..box.right && it.y in box.top..box.bottom) }
        val mesh = data.meshData.points
        // Mesh x is plain x * 2 - 1: a plain 0.5 is mesh 0, and the box's 0.25 and 0.75 become
        // -0.5 and 0.5.
        assertEquals(plain[0].x * 2 - 1, mesh[0].x, 1e-5f)
        assertEquals(0f, data.contoursData.faceAngleDegrees)

        val none = processor.processImage(CropImageData(ImageData("blank", image(false)), box))
        assertTrue((none as DetectionResult.Error).exception is FaceNotFoundException)
    }
}
