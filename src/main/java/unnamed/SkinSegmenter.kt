/*
 * Runs skin segmentation with a lazily built model. ensureSegmenter creates it from the
 * ml/skin_seg_512.tflite asset on first use and caches it in segmenterHolder; close releases it
 * and returns the state to IdleState. segmentSuspend publishes LoadingState and runs the work on
 * the background dispatcher, while callers watch state, the read-only view of stateFlow. The mutex
 * is held for a whole segmentSuspend call, so requests run one at a time.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import kotlinx.coroutines.sync.Mutex

class SkinSegmenter(
    val context: Context,
    val assetLoader: AssetLoader
) : Segmenter, ResourceLifecycle {
    /**
     * Null until ensureSegmenter runs and again after close; guarded by the instance monitor.
     */
    var segmenterHolder: ClosingCallback? = null

    val scopeHolder = CoroutineScopeHolder()
    val priority = Priority.NORMAL
    val stateFlow = StateFlows.mutable(IdleState)
    val state = FlowUtils.readOnly(stateFlow)
    val mutex = MutexHolder()

    /**
     * Draws the whole bitmap into a transparent ARGB_8888 bitmap of the given size at f scaled by
     * that size, so f holds fractions. Example: size 200x100 and f (0.25, 0, 0.75, 1) give
     * destination (50, 0, 150, 100); the rest stays transparent.
     */
    fun cropToSize(bitmap: Bitmap, f: RectF, size: Size): Bitmap {
        val createBitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        createBitmap.eraseColor(0)
        val canvas = Canvas(createBitmap)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val left = f.left * size.width
        val top = f.top * size.height
        val rect2 = Rect(
            Rounding.round(left),
            Rounding.round(top),
            Rounding.round(f.right * size.width),
            Rounding.round(f.bottom * size.height)
        )
        canvas.drawBitmap(bitmap, rect, rect2, null)
        return createBitmap
    }

    fun ensureSegmenter(): ClosingCallback {
        // Same monitor as the synchronized close, so creation and release never interleave and at
        // most one model is cached.
        synchronized(this) {
            var holder = this.segmenterHolder
            if (holder == null) {
                val context = this.context
                val modelFile = AssetPack.get(
                    assetLoader.resolve(
                        AssetRoot.ASSET_PACK_BASE,
                        "ml/skin_seg_512.tflite"
                    )
                )
                val scope = this.scopeHolder
                val config = ModelRegistry.defaultConfig
                val modelType = config.modelType
                holder = ClosingCallback(
                    MpeWrapper(
                        BitmapUtils.createModel(
                            context,
                            modelFile,
                            modelType,
                            scope,
                            1,
                            null
                        ),
                        modelType,
                        1
                    ),
                    4
                )
                this.segmenterHolder = holder
            }
            return holder
        }
    }

    @Synchronized
    override fun close() {
        val holder = segmenterHolder
        if (holder != null) {
            (holder.value as MpeWrapper).model.close()
        }
        segmenterHolder = null
        // The compare-and-set loop forces the state to IdleState whatever it held.
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, IdleState))
    }

    override fun warmUp() {
        CoroutineCalls.runBlocking(DispatcherHolder.background, WarmUpBlock(this, null, 6))
    }

    override suspend fun segment(frame: FrameInput): SegmenterState {
        return this.segmentSuspend(frame)
    }

    suspend fun segmentSuspend(frame: FrameInput): SegmenterState {
        val key = frame.source.id
        val lock: Mutex = mutex
        lock.lock()
        return try {
            val value = state.flow.value as SegmenterState

            // A ready result serves any frame; a load under way is reused only for the same source
            // id, and any other state starts a new load.
            if (value is ReadyState || (value is LoadingState && value.key == key)) {
                value
            } else {
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, LoadingState(key)))
                // Its result becomes the returned state; the mutex is released only in the finally
                // below.
                val task = CoroutineTask3(frame, this, null, 24)
                CoroutineCalls.withContext(DispatcherHolder.background, task) as SegmenterState
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Only the published state is reset; the cached model stays loaded.
     */
    override fun reset() {
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, IdleState))
    }
}
