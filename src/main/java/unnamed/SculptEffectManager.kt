/*
 * Drives a sculpt effect renderer over a source bitmap. loadTools must run first: it loads a mask
 * bitmap on the IO dispatcher, builds the renderer, attaches it to drawRequester and suspends
 * until the renderer reports ready. Until then, tool updates, loading flags, awaitReady and
 * submitTools return early. Tool values are scaled to floats, stored in the renderer's
 * effectValues under its lock, and followed by a render request.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SculptEffectManager(
    private val sourceBitmap: Bitmap,
    private val drawRequester: CacheHandle,
    private val cacheFactory: ToolConfig,
    private val effectName: String?,
    private val effectParams: AssetLoader2,
    private val maskProvider: ResourceLoader,
) : EditorToolController {

    /**
     * Set by loadTools; null means not yet loaded, and the tool methods check this before doing
     * anything.
     */
    private var effectDrawer: EffectRenderer2? = null
    /**
     * Built from the same SAMPLING_PARAMS that loadTools passes to the renderer.
     */
    private val offsetMapLoader: OffsetMapConfig = OffsetMapConfigs.forSampling(SAMPLING_PARAMS)
    /**
     * Computed on the first scaleForTool call; mode NONE means that first access is not
     * synchronized.
     */
    private val strengthScale: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ManagerCallback(this, 5))

    companion object {
        val SAMPLING_PARAMS: SamplingParams = SamplingParams.DEFAULT
    }

    override fun selectTool(value: Int, types: EditorToolTypes) {
        val drawer = effectDrawer ?: return
        val key = scaleForTool(value, types)
        // effectValues is written only under drawer.lock, and the render request afterwards makes
        // the new value get drawn.
        synchronized(drawer.lock) {
            drawer.effectValues.put(types, key)
        }
        drawRequester.requestRender()
    }

    override suspend fun awaitReady(): Any? {
        if (effectDrawer == null) {
            return null
        }
        val job = JobHandle()
        // Suspends until the queued event completes job.
        drawRequester.queueEvent(ContextualContinuation(18, job, this))
        return job.await()
    }

    /**
     * Same update path as selectTool: no-op before loading, otherwise scale, store under the lock,
     * request a render.
     */
    override fun onToolChanged(value: Int, types: EditorToolTypes) {
        val drawer = effectDrawer
        if (drawer == null) {
            return
        }

        val key = scaleForTool(value, types)
        synchronized(drawer.lock) {
            drawer.effectValues.put(types, key)
        }
        drawRequester.requestRender()
    }

    // Loads the face mask on the IO dispatcher, builds the drawer and waits until it reports ready.
    override suspend fun loadTools(): Any? {
        // Cookies come from a shared incrementing counter, so each async trace section gets its
        // own id.
        val spanInit = CoroutineScopes.traceCookie.incrementAndGet()
        Trace.beginAsyncSection(truncatedSectionName("SculptEffectManager.init"), spanInit)
        try {
            val spanMask = CoroutineScopes.traceCookie.incrementAndGet()
            Trace.beginAsyncSection(truncatedSectionName("SculptEffectManager.loadFaceMask"), spanMask)
            val effectMask = try {
                withContext(Dispatchers.IO, LoadBlock(this, null, 22)) as Bitmap
            } finally {
                endAsyncTraceSection(spanMask, "SculptEffectManager.loadFaceMask")
            }
            val drawer = EffectRenderer2(
                sourceBitmap.width, sourceBitmap.height, sourceBitmap, cacheFactory, effectMask, SAMPLING_PARAMS, maskProvider, offsetMapLoader,
            )
            // Stored before attach, so tool calls made while waiting for readiness already reach
            // this drawer.
            effectDrawer = drawer
            val job = JobHandle()
            // onReady completes job, and the await below suspends until then.
            drawer.onReady = ManagerCallback(job, 4)
            drawRequester.attach(drawer)
            job.await()
            // The mask is recycled only after the renderer reports ready.
            effectMask.recycle()
        } finally {
            endAsyncTraceSection(spanInit, "SculptEffectManager.init")
        }
        return Unit
    }

    internal suspend fun loadAsset(assets: AssetLoader2, path: String): Any? {
        return withContext(Dispatchers.IO, AssetBlock(assets, path, this, null, 22))
    }

    /**
     * Tool type 7 negates the value and type 28 multiplies it by 2.5 and truncates; the result is
     * strength × value / 100. With strength 1, value 40 gives 0.4, -0.4 for type 7 and 1.0 for
     * type 28, while 3 with type 28 gives 7 and so 0.07.
     */
    fun scaleForTool(value: Int, types: EditorToolTypes): Float {
        var value = value
        if (types == EditorToolTypes.getToolType7()) {
            value = -value
        } else if (types == EditorToolTypes.getToolType28()) {
            value = (value * 2.5f).toInt()
        }
        return (strengthScale.value as Number).toFloat() * value.toFloat() / 100.0f
    }

    override fun setLoading(value: Boolean) {
        val drawer = effectDrawer ?: return
        // Stores the flag on the drawer and requests a render so it takes effect.
        drawer.hasPendingFrame = value
        drawRequester.requestRender()
    }

    override suspend fun submitTools(assets: AssetLoader2, map: Map<*, *>): Any? {
        val spanAssets = CoroutineScopes.traceCookie.incrementAndGet()
        Trace.beginAsyncSection(truncatedSectionName("SculptEffectManager.loadOffsetMaps"), spanAssets)
        try {
            // Returns false when not loaded; the finally still ends the trace section.
            if (effectDrawer == null) {
                return false
            }

            val flowEffect = vz6.i(TraceCounter(this, assets, map, null, 6))
            return vz6.B(flowEffect)
        } finally {
            endAsyncTraceSection(spanAssets, "SculptEffectManager.loadOffsetMaps")
        }
    }

    /**
     * Only detaches the renderer from drawRequester; effectDrawer keeps its reference.
     */
    override fun release() {
        drawRequester.attach(null)
    }

}
