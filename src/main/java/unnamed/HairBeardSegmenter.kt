/*
 * Runs a hair and beard segmentation model on a cropped image and publishes the outcome through a
 * StateFlow. The interpreter is created lazily and shared, with a reference count so a close
 * request during inference is deferred until the last user releases it. Segment calls are
 * serialized by a mutex, which also returns an existing result without running the model again.
 * Image pixels are letterboxed into a square model input before decoding.
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.core.graphics.createBitmap
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HairBeardSegmenter(
    private val context: Context,
    private val assetSource: AssetLoader
): Segmenter, Lifecycle2 {
    private var interpreter: Interpreter2? = null
    /**
     * Counts segment calls currently using the interpreter, guarded by this object's monitor.
     */
    private var refCount = 0
    /**
     * Set when closeIfUnused runs while refCount is above zero, so releaseInterpreter performs the
     * close later.
     */
    private var closeRequested = false
    private val options = ExecutionConfig()
    override val priority = TaskPriority.NORMAL

    private val mutableState = MutableStateFlow<SegmenterState>(IdleState)
    override val state = mutableState.asStateFlow()

    private val loadMutex = Mutex()

    @Synchronized
    private fun acquireInterpreter(): Interpreter2 {
        var current = interpreter
        if (current == null) {
            current = InterpreterFactory.create(
                context = context,
                spec = ModelRegistry.HAIR_BEARD_SEG,
                modelBuffer = assetSource.load(
                    AssetPack.ASSET_PACK_BASE,
                    "ml/hair_beard_seg_1024_fp16.tflite"
                ).toMappedBuffer(),
                options = options
            )
            interpreter = current
        }
        return current
    }

    // Drops one user of the interpreter and closes it if a close was requested meanwhile
    @Synchronized
    private fun releaseInterpreter() {
        if (--refCount == 0 && closeRequested) {
            closeRequested = false
            interpreter?.let { (it.runtime as ModelRuntime).decoder.close() }
            interpreter = null
        }
    }

    override fun reset() {
        mutableState.update { IdleState }
    }

    @Synchronized
    override fun closeIfUnused() {
        // Closing now would pull the decoder out from under a running inference, so the close is
        // only recorded.
        if (refCount > 0) {
            closeRequested = true
            return
        }

        closeRequested = false
        interpreter?.let { (it.runtime as ModelRuntime).decoder.close() }
        interpreter = null
        mutableState.update { IdleState }
    }

    override fun preload() {
        // Blocks the calling thread until the model is loaded; refCount is not touched, so a later
        // closeIfUnused may close it.
        runBlocking(DispatcherHolder.dispatcher) {
            acquireInterpreter()
        }
    }

    override suspend fun segment(input: CropImageData) = segmentInternal(input)

    private suspend fun segmentInternal(
        input: CropImageData,
    ): SegmenterState {
        val ownerKey = input.originalImageData.id

        return loadMutex.withLock {
            val current = state.value

            // Any stored ResultState is returned as is, even for a different image id, until reset
            // or closeIfUnused sets IdleState again.
            if (current is ResultState || (current is LoadingState && current.key == ownerKey)) {
                return current
            }

            mutableState.update { LoadingState(ownerKey) }

            withContext(DispatcherHolder.dispatcher) {
                // Counting and acquiring under the same monitor as closeIfUnused ensures the
                // interpreter cannot be closed between the two steps.
                val session = synchronized(this@HairBeardSegmenter) {
                    refCount++
                    acquireInterpreter()
                }
                try {
                    val bmp = input.image.bitmap
                    val w = bmp.width
                    val h = bmp.height
                    val longSide = maxOf(w, h).toFloat()

                    // center the image inside the square model input
                    val region = RectF(
                        (longSide - w) / 2f / longSide,
                        (longSide - h) / 2f / longSide,
                        (longSide + w) / 2f / longSide,
                        (longSide + h) / 2f / longSide
                    )
                    val resized = renderRegionToBitmap(
                        bmp,
                        region,
                        Size(ModelSpec.MODEL_SIZE, ModelSpec.MODEL_SIZE)
                    )

                    val decoder = (session.runtime as ModelRuntime).decoder
                    val inputBuf = resized.toFloatTensor(
                        spec = decoder.spec,
                        headFlags = HeadFlags(null, null, null)
                    )
                    // The original width and height are passed so the decoder can size its output
                    // to the source image; the second returned buffer is discarded and a null mask
                    // is still stored.
                    val (mask, _) = decoder.decodeFrame(inputBuf, w, h)

                    val result = ResultState(CacheResult(mask))
                    mutableState.update { result }
                    result
                } catch (e: Throwable) {
                    // Resetting to IdleState lets a later call retry instead of leaving a stale
                    // LoadingState.
                    mutableState.update { IdleState }
                    throw e
                } finally {
                    // Runs on success and failure alike, so every refCount increment is matched
                    // and any deferred close happens.
                    releaseInterpreter()
                }
            }
        }
    }

    private fun renderRegionToBitmap(
        bmp: Bitmap,
        region: RectF,
        modelSize: Size
    ): Bitmap {
        val out = createBitmap(
            modelSize.width,
            modelSize.height
        )
        // Areas outside the destination rectangle stay transparent as letterbox padding.
        out.eraseColor(Color.TRANSPARENT)

        val canvas = android.graphics.Canvas(out)

        val src = Rect(0, 0, bmp.width, bmp.height)
        val dst = Rect(
            (region.left * modelSize.width).roundToInt(),
            (region.top * modelSize.height).roundToInt(),
            (region.right * modelSize.width).roundToInt(),
            (region.bottom * modelSize.height).roundToInt()
        )

        canvas.drawBitmap(bmp, src, dst, null)
        return out
    }
}
