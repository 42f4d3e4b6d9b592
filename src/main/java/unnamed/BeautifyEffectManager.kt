/*
 * Holds per-effect beautify strengths for one bitmap and asks the renderer to redraw when they
 * change. The constructor builds a BeautifyRenderer sized to the bitmap and gives it a strength
 * buffer made from the shared DEFAULT_CONFIG. setEffectStrength turns an integer strength into a
 * factor, stores it in the renderer's intensities map and then requests a render. Render configs
 * load in one of two ways: through a flow collected into a list, or inside a coroutine scope. Each
 * way is wrapped in its own async trace section. release detaches the renderer from its default
 * handler.
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import android.graphics.Bitmap
import android.os.Trace

class BeautifyEffectManager(
    assetLoader: AssetLoader,
    bitmap: Bitmap,
    renderer: ActionHandler2,
    effectRenderer: EffectRenderer3,
    bufferFactory: BufferFactory
) : ImageSaverBase {

    val assetLoader: AssetLoader = assetLoader
    val renderer: ActionHandler2 = renderer
    val configFlow: ConfigState = ConfigFlows.forConfig(DEFAULT_CONFIG)
    /**
     * Created from DEFAULT_CONFIG and passed into renderEngine below, so the manager and the
     * renderer hold the same handle.
     */
    val strengthMap: BufferHandle = bufferFactory.create(DEFAULT_CONFIG)
    val renderEngine: BeautifyRenderer = BeautifyRenderer(
        assetLoader,
        bitmap.getWidth(),
        bitmap.getHeight(),
        bitmap,
        effectRenderer,
        strengthMap,
        bufferFactory
    )
    /**
     * Built on first access through LazyFactory2. Only the FACELIFT branch of setEffectStrength
     * reads it.
     */
    val faceliftScale: Lazy<*> =
        LazyFactory2.create(LazyMode.NONE, DispatchingCallable(effectRenderer, bufferFactory, this, 2))

    suspend fun loadRenderConfigs(
        handlers: Set<BeautifyEffect>,
        requestedAssetPacks: String
    ): Any? {
        // A new cookie from the shared counter pairs this beginAsyncSection with the endAsyncTrace
        // in finally, so overlapping calls get separate sections.
        val cookie: Int = TraceIds.counter.incrementAndGet()
        Trace.beginAsyncSection(CommonUtils.traceName("BeautifyEffectManager.loadRenderConfigs"), cookie)
        try {
            val flow = FlowUtils.createFlow(FetchTaskFlow(this, handlers, requestedAssetPacks, null, 4))
            // Suspends until the flow is fully collected. The trace section still closes if
            // collection throws.
            return FlowUtils.collectToList(flow)
        } finally {
            CommonUtils.endAsyncTrace(cookie, "BeautifyEffectManager.loadRenderConfigs")
        }
    }

    fun setEffectStrength(
        type: BeautifyEffect,
        effectStrength: Int
    ) {
        // Example: strength 50 gives 0.5 for ordinary effects. For FACELIFT with a lazy scale of
        // 0.8 it gives 0.8 * 50 / 100 = 0.4.
        val factor: Float = if (type == BeautifyEffect.FACELIFT) {
            (faceliftScale.value as Number).toFloat() * effectStrength / 100.0f
        } else {
            effectStrength / 100.0f
        }
        val generator = renderEngine
        // Writing the map does not redraw anything, so requestRender must follow for the new
        // factor to appear.
        generator.intensities[type] = factor
        renderer.requestRender()
    }

    override fun release() {
        ActionHandler2.attachDefault(renderer, null)
    }

    companion object {
        @JvmField
        val DEFAULT_CONFIG: BufferConfig

        @JvmField
        val DEFAULT_FACE_TYPE: AssetPack

        init {
            DEFAULT_CONFIG = BufferConfig.standard
            DEFAULT_FACE_TYPE = AssetPack.ASSET_PACK_FACE
        }

        @JvmStatic
        suspend fun readRenderConfigsConcurrently(
            manager: BeautifyEffectManager,
            faceRenderConfigs: Iterable<AssetPack>,
            bitmap: Bitmap
        ): Any? {
            val cookie: Int = TraceIds.counter.incrementAndGet()
            Trace.beginAsyncSection(
                CommonUtils.traceName("BeautifyEffectManager.readRenderConfigsConcurrently"),
                cookie
            )
            try {
                // Returns whatever the scope block yields. The cookie-paired trace section closes
                // in finally, whether the block returns or throws.
                return ScopeBuilders.coroutineScope(FetchTaskFlow(faceRenderConfigs, bitmap, manager, null, 5))
            } finally {
                CommonUtils.endAsyncTrace(cookie, "BeautifyEffectManager.readRenderConfigsConcurrently")
            }
        }
    }
}
