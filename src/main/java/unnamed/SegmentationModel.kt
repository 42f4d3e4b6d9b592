/*
 * Runs a TFLite segmentation model on image crops and publishes progress as a state flow that
 * moves between idle, loading (holding the image key) and ready (holding the mask and the crop).
 * The interpreter is loaded lazily from the base asset pack and cached until close2 releases its
 * session. segment runs its callers one at a time under loadMutex. It skips the model when the
 * same key is already ready or loading, runs inference on a background dispatcher, and resets the
 * state to idle before rethrowing on a model error.
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SegmentationModel(
    private val context: Context,
    private val assetLocator: AssetLoader,
) : Segmenter, Lifecycle {
    /**
     * Cached model holder; it is null before the first load and after close2.
     */
    private var interpreter: ModelHolder? = null
    private val scope: ExecutionConfig = ExecutionConfig()
    private val stateFlow: MutableStateFlow2<SegmenterState> = TaskRunnerHolder.idle(IdleState)
    private val stateScope: JobBoundStateFlow = FlowAdapters.asReadOnly(stateFlow)
    /**
     * Held for the whole of segment, including inference, so state checks and model runs never
     * overlap between callers.
     */
    private val loadMutex: CachedState = CachedState()
    /**
     * Key of the image whose mask the current ReadyState holds; it is set only after a successful
     * run, and reset and close2 leave it unchanged.
     */
    private var readyKey: Any? = null

    /**
     * Synchronized on the same monitor as getOrCreateInterpreter, so releasing the session cannot
     * interleave with a load.
     */
    @Synchronized
    override fun close2() {
        interpreter?.let { (it.session as InterpreterSession).close() }
        interpreter = null
        // The compare-and-set loop retries until the swap to IdleState succeeds against the value
        // that is current at that moment.
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, IdleState))
    }

    /**
     * Loads and caches the interpreter before any segment call.
     */
    override fun prepare() {
        getOrCreateInterpreter()
    }

    override suspend fun process(input: CropImageData): SegmenterState = segment(input)

    @Synchronized
    fun getOrCreateInterpreter(): ModelHolder {
        // Returns the cached holder, or else loads one and stores it; the synchronized lock stops
        // concurrent callers from loading twice.
        return interpreter ?: DrmSessionManager2.load(
            context = context,
            contract = ModelRegistry.HAIR_BEARD_SEG,
            interpreter = BitmapConverter3.of(
                assetLocator.assetPath(
                    assetPack = AssetPack.ASSET_PACK_BASE,
                    relativePath = "ml/ddrnet23_slim_512_int8.tflite",
                ),
            ),
            scope = scope,
        ).also { interpreter = it }
    }

    suspend fun segment(input: CropImageData): SegmenterState {
        val key = input.originalImageData.key
        return loadMutex.withLock {
            val current = stateScope.value as SegmenterState
            // A ready state or a load already running for the same image key is returned as is
            // without running the model.
            if (current is ReadyState && readyKey == key || current is LoadingState && current.key == key) {
                current
            } else {
                // Publishes LoadingState(key) before inference, so observers of the flow see which
                // image is being processed.
                do {
                    val previous = stateFlow.value
                } while (!stateFlow.compareAndSet(previous, LoadingState(key)))
                // The lock stays held across this dispatcher switch, so a second caller waits
                // until this run finishes or fails.
                withContext(DispatcherHolder.background) {
                    val crop = SegmentationModelCrop(input)
                    val segmentationMask = try {
                        // The model input is the crop's square bitmap, and the returned object is
                        // read as a Bitmap mask.
                        getOrCreateInterpreter().process(crop.squareBitmap).asObject<Bitmap>()
                    } catch (e: Throwable) {
                        // The state returns to idle before the rethrow, so a failed key is not
                        // left marked as loading.
                        reset()
                        throw e
                    }
                    val result = ReadyState(
                        SegmentationCrop(
                            maskBitmap = segmentationMask,
                            segmentationModelCrop = crop,
                        ),
                    )
                    // Recorded before the ready state is published; later calls compare their key
                    // against it.
                    readyKey = key
                    do {
                        val previous = stateFlow.value
                    } while (!stateFlow.compareAndSet(previous, result))
                    result
                }
            }
        }
    }

    override fun reset() {
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, IdleState))
    }

    companion object {
        private val bodyPartLabels = mapOf(
            BodyPart.TORSO to intArrayOf(2),
            BodyPart.HANDS to intArrayOf(5, 6),
            BodyPart.FEET to intArrayOf(9, 10),
            BodyPart.LEGS to intArrayOf(7, 8),
            BodyPart.ARMS to intArrayOf(3, 4),
            BodyPart.HEAD to intArrayOf(1),
        )
        private val allLabelIndices = bodyPartLabels.values.reduce { left, right ->
            left + right
        }
        private val fixedLabelIndices = intArrayOf(2, 11)
    }
}
