/*
 * Lazily loads a bundled TFLite model that segments iris and sclera, and turns one frame into eye
 * masks and a contour overlay. process casts its input to ImageData and calls detectEyes, which
 * needs eyeLandmarks to be set first and returns a failure otherwise; reset clears them again.
 * Under inferenceMutex, detectEyes crops each eye's bounding box, segments it through
 * segmentRegion and draws both masks onto one full-size bitmap. The model wrapper is built once by
 * the synchronized getOrCreateDetector, reused for later calls, and released by close.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.Size
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import unnamed.ImageData as ImageData2

/**
 * Segments iris and sclera of both eyes with the bundled eye model.
 */
public class EyeIrisDetector(
    @JvmField val context: Context,
    @JvmField val modelSource: AssetLoader,
) : ImageProcessor,
    Lifecycle2 {
    /**
     * Created on the first getOrCreateDetector call and cleared by close; both are synchronized on
     * this instance, so they never interleave.
     */
    @JvmField
    var cachedDetector: Interpreter2? = null

    /**
     * Read by detectEyes at the start of every call; it must be assigned by the caller before
     * processing, because this class only ever sets it to null.
     */
    @JvmField
    var eyeLandmarks: EyesContoursData? = null

    /**
     * Passed unchanged into createInterpreter when the model is loaded.
     */
    @JvmField
    val loadLock = ExecutionConfig()

    /**
     * Keeps two detectEyes calls from running segmentation and bitmap composition at the same
     * time.
     */
    @JvmField
    val inferenceMutex: Mutex = Mutex()

    /**
     * Closes the model interpreter and drops the cached instance.
     */
    @Synchronized
    override fun close() {
        val detector = cachedDetector
        if (detector != null) {
            (detector.target as InterpreterWrapper).interpreter.close()
        }
        // Nulled so that the next getOrCreateDetector builds a new interpreter instead of
        // returning the closed one.
        cachedDetector = null
    }

    /**
     * Loading the model here moves that cost off the first detectEyes call.
     */
    override fun prepare(): Unit {
        // Pre-load
        this.getOrCreateDetector()
    }

    override fun reset(): Unit {
        eyeLandmarks = null
    }

    /**
     * Unchecked cast: any input that is not ImageData fails here with a ClassCastException.
     */
    override suspend fun process(
        params: CropImageData,
    ): CalibrationProjectionData = this.detectEyes(params as ImageData2)

    /**
     * Crops [rectInt] out of [eyeBitmap] and segments it.
     * @return Mask of the rect's size with the sclera in red and the iris in green
     */
    public fun segmentRegion(
        eyeBitmap: Bitmap,
        rectInt: Rect,
    ): Bitmap {
        // The model takes a fixed 256x256 input, so every crop is stretched to a square whatever
        // its aspect ratio.
        val inputSize = 256
        val resizedBitmap = Bitmap.createScaledBitmap(eyeBitmap.crop(rectInt), inputSize, inputSize, true)

        val result = (getOrCreateDetector().target as InterpreterWrapper).segment(resizedBitmap, CropType.NORMAL)

        val segMaps = result.outputs

        // Outputs are read by position: index 0 is taken as the iris map and index 1 as the sclera
        // map.
        @Suppress("UNCHECKED_CAST")
        val segmaps = segMaps as ArrayList<MaskBitmapData>
        val iris_map = segmaps[0]
        val sclera = segmaps[1]
        val eye_mask = segmaps[2]

        // The scaled input is no longer needed once segmentation has returned.
        resizedBitmap.recycle()

        val targetWidth = rectInt.width()
        val targetHeight = rectInt.height()
        // The pixel count comes from the sclera map, and the iris map is indexed with the same
        // count, so both must share its size.
        val pixelCount = sclera.width * sclera.height

        // Each float is scaled by 255, truncated and clamped, for example 0.5 gives 127, 1.2 gives
        // 306 and then 255, and -0.1 gives -25 and then 0; sclera goes to red, iris to green, and
        // alpha is always opaque.
        val pixels =
            IntArray(pixelCount) { i ->
                val skinValue = sclera.values[i]
                val eyeValue = iris_map.values[i]
                val skinEnhancedValue = (skinValue * 255f).toInt()
                val skinEnhanced = skinEnhancedValue.coerceIn(0, 255)

                val eyeEnhanced = ((eyeValue * 255f).toInt()).coerceIn(0, 255)

                val blueChannel = 0
                val red = skinEnhanced
                val green = eyeEnhanced
                val blue = blueChannel
                Color.argb(255, red, green, blue)
            }

        val maskBitmap = Bitmap.createBitmap(sclera.width, sclera.height, Bitmap.Config.ARGB_8888)
        maskBitmap.setPixels(pixels, 0, sclera.width, 0, 0, sclera.width, sclera.height)
        // When the crop already matches the map size, the map bitmap is returned directly without
        // a second scale.
        if (targetWidth == sclera.width && targetHeight == sclera.height) {
            return maskBitmap
        }
        // Otherwise the map is scaled back to the crop's size, so that drawing it at the rect's
        // top-left lines it up with the eye.
        val originalColMask = Bitmap.createScaledBitmap(maskBitmap, targetWidth, targetHeight, true)
        maskBitmap.recycle()

        return originalColMask
    }

    @Synchronized
    fun getOrCreateDetector(): Interpreter2 {
        // Lazy creation under @Synchronized, so concurrent first callers end up with a single
        // interpreter.
        var detector = cachedDetector
        if (detector == null) {
            val modelCacheDir = context
            val wrappedAssetFunc = modelSource.resolve(AssetPack.ASSET_PACK_BASE, "ml/eye_iris_sclera.tflite")
            val modelFile = BitmapConverter3.toModelSource(wrappedAssetFunc)
            val loadLock = this.loadLock
            val options = ModelRegistry.DEFAULT
            val cpuOptions = options.backend

            val buffer =
                BitmapConverter.createInterpreter(
                    modelCacheDir,
                    modelFile,
                    cpuOptions,
                    loadLock,
                    3,
                    null,
                )

            val interpreter = InterpreterWrapper(buffer, cpuOptions, 3)

            detector = Interpreter2(interpreter, 4)
            cachedDetector = detector
        }
        return detector
    }

    suspend fun detectEyes(
        r: ImageData2,
    ): CalibrationProjectionData {
        // Without landmarks, a failure with code 0 is returned before the mutex is taken.
        val landmarks = eyeLandmarks ?: return FailureWrapper(DetectionError("Eyes not found!", 0))

        inferenceMutex.withLock {
            val originalBitmap: Bitmap = r.image

            val originalSize: Size = originalBitmap.dimensions()

            val contfL = landmarks.leftEye
            val contfR = landmarks.rightEye

            // Each eye's bounding box is converted to a pixel Rect of the original frame, and that
            // Rect is used both for cropping and for placing the mask.
            val paddedBoundsf = contfL.boundingBox()
            val paddedBounds = paddedBoundsf.toPixelRect(originalSize)
            val paddedBoundsfR = contfR.boundingBox()
            val paddedBoundsR = paddedBoundsfR.toPixelRect(originalSize)

            val pi = segmentRegion(originalBitmap, paddedBounds)
            val pir = segmentRegion(originalBitmap, paddedBoundsR)

            val config = Bitmap.Config.ARGB_8888

            // left mask alone
            val pil = Bitmap.createBitmap(Bitmap.createBitmap(originalSize.width, originalSize.height, config))
            // A freshly created bitmap is fully transparent, so everything outside the left eye's
            // rect stays at alpha 0.
            Canvas(pil).drawBitmap(pi, paddedBounds.left.toFloat(), paddedBounds.top.toFloat(), null)

            // copy of the left mask with the right mask drawn on it
            val piL = Bitmap.createBitmap(pil)
            // Mask pixels are fully opaque, so wherever the two rects overlap, the right eye's
            // mask overwrites the left's.
            Canvas(piL).drawBitmap(pir, paddedBoundsR.left.toFloat(), paddedBoundsR.top.toFloat(), null)

            // A separate full-size bitmap holds only the yellow eye contours.
            val pfC =
                Bitmap.createBitmap(originalSize.width, originalSize.height, config).let { pfC ->
                    val canvas3 = Canvas(pfC)
                    val paint =
                        Paint().apply {
                            // The paint keeps Paint's default FILL style, so each contour path is
                            // drawn as a filled yellow shape.
                            strokeWidth = 1f

                            color = Color.YELLOW
                        }

                    val leftcont = contfL.contour
                    val rightcont = contfR.contour

                    val leftEyePoints = leftcont.map { it.toPixelPoint(originalSize, true) }

                    val rightEyePoints = rightcont.map { it.toPixelPoint(originalSize, true) }

                    val contours = listOf(leftEyePoints, rightEyePoints)

                    contours.forEach { points ->
                        val path =
                            Path().apply {
                                // The first point is read directly, so an empty contour throws
                                // IndexOutOfBoundsException here.
                                moveTo(points[0].x, points[0].y)
                                points.forEach { lineTo(it.x, it.y) }
                            }
                        canvas3.drawPath(path, paint)
                    }
                    pfC
                }

            val leftScleraCentroid = contfL.centroid
            val rightScleraCentroid = contfR.centroid
            // True only if both boxes are at least 0.11 wide and 0.02 tall in box units; a width
            // of 0.10 on either eye makes it false.
            val allGoodFaces = arrayOf(paddedBoundsf, paddedBoundsfR).all { it.width() >= 0.11 && it.height() >= 0.02 }

            val eyeResult =
                EyeResult(
                    piL,
                    pfC,
                    leftScleraCentroid,
                    rightScleraCentroid,
                    allGoodFaces,
                )

            // Returning from inside withLock still releases inferenceMutex.
            return ResultWrapper2(
                eyeResult,
            )
        }
    }
}
