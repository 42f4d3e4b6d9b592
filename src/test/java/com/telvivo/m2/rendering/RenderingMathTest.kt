package com.telvivo.m2.rendering

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.detection.FaceMeshCoordinate.PlainPoint
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.core_utils.invert
import com.telvivo.m2.core_utils.multiplyWith
import com.telvivo.m2.core_utils.offset_map.OffsetMapConfig
import com.telvivo.m2.core_utils.offset_map.OffsetMapHelper
import com.telvivo.m2.core_utils.offset_map.ReadBufferType
import com.telvivo.m2.core_utils.plus
import com.telvivo.m2.core_utils.rgbMultiply
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FilterInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The CPU computations the renderers rest on, each checked against values worked out by hand from
 * its formula: the offset-map files (Reshape's strokes, the face pack's maps), the colour cubes the
 * LUT shaders sample, the masks the Body, Muscles and Beautify sessions build, and the face-size
 * scale of Sculpt's sliders and Skin's blur.
 */
// The plain Application: nothing here needs the app's start.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class RenderingMathTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun shorts(vararg values: Int): ByteBuffer =
        ByteBuffer.allocate(2 * values.size).order(ByteOrder.nativeOrder()).apply { values.forEach { putShort(it.toShort()) } }

    /** Reshape's frame listener writes a stroke's map as floats, its effect manager reads it back; 16-bit maps scale to 0..1. */
    @Test
    fun offsetMapFilesReadBackAsWrittenAndSixteenBitSamplesScaleToOne() {
        val size = Size(3, 2)
        val floats = OffsetMapHelper.createByteBuffer(size)
        for (i in 0 until 24) floats.putFloat(i * 0.25f - 1f)
        val stroke = folder.newFile("stroke.tif").path
        assertTrue(OffsetMapHelper.writeOffsetMapBuffer(stroke, floats, size))
        val read = OffsetMapHelper.readOffsetMapBuffer(stroke, size, ReadBufferType.FLOAT).asFloatBuffer()
        // Pixel (x 2, y 1) starts at float (3 * 1 + 2) * 4 = 20: 20 * 0.25 - 1 = 4.
        assertEquals(listOf(-1f, 4f, 4.75f), listOf(read[0], read[20], read[23]))

        val sixteen = folder.newFile("int16.tif").path
        val samples = IntArray(8) { 0 }.apply { this[1] = 65535; this[2] = 13107; this[7] = 32768 }
        assertTrue(OffsetMapHelper.writeOffsetMapBuffer(sixteen, shorts(*samples), Size(2, 1)))
        val scaled = OffsetMapHelper.readOffsetMapBuffer(sixteen, Size(2, 1), ReadBufferType.DEFAULT_INT16).asFloatBuffer()
        assertEquals(listOf(0f, 1f, 0.2f, 32768f / 65535f), listOf(scaled[0], scaled[1], scaled[2], scaled[7]))
    }

    /** A face-pack map (Sculpt, Beautify's facelift) is cut to the model's region from its top-left; a missing one is all zero. */
    @Test
    fun packOffsetMapIsCutToTheModelRegionAndAMissingOneIsZero() {
        // 4 x 3 pixels, four samples each; sample c of pixel (x, y) holds (y * 4 + x) * 4 + c.
        val original = folder.newFile("map.tif")
        assertTrue(OffsetMapHelper.writeOffsetMapBuffer(original.path, shorts(*IntArray(48) { it }), Size(4, 3)))
        val config = OffsetMapConfig(Size(4, 3), Size(2, 2), Point(1, 1))
        val pack = object : AssetHelper {
            override fun createTempFile(category: AssetCategory, asset: String): File? =
                if (asset == "sculpt/Face/face_slim.tif") original else null
            override fun getTFLiteModel(category: AssetCategory, modelPath: String) = throw UnsupportedOperationException()
            override fun getInputStream(category: AssetCategory, asset: String) = throw UnsupportedOperationException()
            override fun getAbsolutePath(category: AssetCategory, asset: String) = throw UnsupportedOperationException()
            override fun loadBitmap(category: AssetCategory, asset: String) = throw UnsupportedOperationException()
        }

        val cut = OffsetMapHelper.readOffsetMapBuffer(
            pack, AssetCategory.ASSET_PACK_FACE, "sculpt/Face/face_slim.tif", config, ReadBufferType.DEFAULT_INT16,
        ).asFloatBuffer()
        // The model's pixels are (1,1) (2,1) (1,2) (2,2) of the map: their first samples 20, 24, 36, 40.
        assertEquals(16, cut.capacity())
        assertEquals(listOf(20, 21, 24, 36, 40, 43), listOf(0, 1, 4, 8, 12, 15).map { Math.round(cut[it] * 65535f) })

        val missing = OffsetMapHelper.readOffsetMapBuffer(pack, AssetCategory.ASSET_PACK_FACE, "sculpt/Face/face_chin.tif", config)
        assertEquals(64, missing.capacity())
        assertTrue((0 until 16).all { missing.asFloatBuffer()[it] == 0f })
    }

    /** A `.dat` colour cube (16384 native floats, RGBx per cell) becomes the 16 x 256 lookup bitmap the LUT shaders sample. */
    @Test
    fun colourCubeFloatsBecomeTheLookupBitmap() {
        val cube = ByteBuffer.allocate(65536).order(ByteOrder.nativeOrder())
        for (i in 0 until 256) for (j in 0 until 16) {
            cube.putFloat(j / 16f).putFloat(i % 16 / 16f).putFloat(i / 16 / 16f).putFloat(1f)
        }
        val bitmap = ColorCubeExtractor.colorCubeBitmap(ByteArrayInputStream(cube.array()))

        assertEquals(Size(16, 256), Size(bitmap.width, bitmap.height))
        // (j 2, i 1): 0.125 * 255 = 31.9, 0.0625 * 255 = 15.9, 0; (j 8, i 76): 0.5, 12/16, 4/16 of 255, truncated.
        assertEquals(Color.rgb(31, 15, 0), bitmap.getPixel(2, 1))
        assertEquals(Color.rgb(127, 191, 63), bitmap.getPixel(8, 76))
        // A stream that hands the file over in short reads, as a compressed asset does, gives the same cube.
        val chunked = object : FilterInputStream(ByteArrayInputStream(cube.array())) {
            override fun read(b: ByteArray, off: Int, len: Int) = super.read(b, off, minOf(len, 4096))
        }
        assertEquals(Color.rgb(127, 191, 63), ColorCubeExtractor.colorCubeBitmap(chunked).getPixel(8, 76))
    }

    /** The mask steps of the Body, Muscles and Beautify sessions, channel by channel, and the muscles' point moves. */
    @Test
    fun maskStepsCombinePixelsChannelByChannel() {
        fun row(vararg colors: Int) = Bitmap.createBitmap(colors, colors.size, 1, Bitmap.Config.ARGB_8888)
        fun Bitmap.row() = IntArray(width) { getPixel(it, 0) }.toList()
        val mask = row(Color.rgb(200, 100, 50), Color.WHITE)

        assertEquals(listOf(Color.rgb(100, 25, 0), Color.WHITE), mask.multiplyWith(row(Color.rgb(128, 64, 0), Color.WHITE)).row())
        assertEquals(listOf(Color.rgb(255, 150, 75), Color.WHITE), mask.rgbMultiply(1.5f).row())
        assertEquals(listOf(Color.rgb(55, 155, 205), Color.BLACK), mask.invert().row())
        assertEquals(listOf(Color.rgb(255, 200, 50), Color.WHITE), (mask + row(Color.rgb(100, 100, 0), Color.BLACK)).row())
        // Kept where the target mask is white (any channel over 127), black elsewhere.
        assertEquals(listOf(Color.BLACK, Color.WHITE), BitmapUtils.getTargetMaskFromBitmap(row(Color.rgb(127, 127, 127), Color.RED), mask).row())
        // Radius 1 at full size: each pixel the mean of itself and its row neighbours, 255 / 3 = 85.
        val grey = Color.rgb(85, 85, 85)
        assertEquals(listOf(Color.BLACK, grey, grey, grey, Color.BLACK),
            BitmapUtils.blurBitmap(row(Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK), 1f, 1).row())

        // A quarter turn moves along +y, that step scaled by yScale.
        val moved = MathHelper.move(PointF(1f, 1f), 2f, (Math.PI / 2).toFloat(), 0.5f)
        assertEquals(1f, moved.x, 1e-5f)
        assertEquals(2f, moved.y, 1e-5f)
    }

    /** Sculpt's slider factor and Skin's blur radius grow with the face against the face model, by its box's longer side. */
    @Test
    fun faceScaleFollowsTheLongerSideOfTheTurnedFaceBox() {
        val model = FaceMeshModel(Size(1000, 1000), Size(200, 100), Point(0, 0), emptyArray())
        // A turned box: x 50..500 (450), y 100..600 (500), so 500 * 2 / 200 = 5.
        val face = FaceMeshBoundingBox(PlainPoint(0.1f, 0.1f), PlainPoint(0.5f, 0.2f), PlainPoint(0.45f, 0.6f), PlainPoint(0.05f, 0.5f))
        assertEquals(5f, model.scaleByModel(face, 2f), 1e-4f)
    }
}
