/*
 * Routes editor tool callbacks into a FrameProcessor2 built once from the bitmap, config and
 * pipeline. Callbacks update the processor's layer cache, pending layers, layer bitmaps or flags,
 * and several then call close on the render scheduler. Intensity writes go under the processor's
 * lock.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes

class MusclesEffectManager(
    assetLoader: AssetLoader, val bitmap: Bitmap, val renderScheduler: ActionHandler2, val config: BodyInput,
    effects: Set<EditorToolTypes>, pipelineProvider: PipelineProvider
) : ToolCallback {
    val pipeline = pipelineProvider.get()
    val frameProcessor = FrameProcessor2(assetLoader, bitmap.width, bitmap.height, bitmap, config, effects, pipeline, config.modelData)

    override fun setParameters(params: Map<EditorToolTypes, ResultWithMask>) {
        frameProcessor.layerCache.apply { clear(); putAll(params) }
        // Draw mode is DO_NOT_DRAW if any entry already has a result or mask, otherwise
        // SMALL_DELAY; the cache is replaced, not merged, before attaching.
        renderScheduler.attach(frameProcessor, if(params.values.any { it.result != null || it.mask != null }) DrawMode.DO_NOT_DRAW else DrawMode.SMALL_DELAY)
    }

    override fun setToolIntensity(i: Int, effectType: EditorToolTypes) {
        // Percent to fraction, e.g. 75 becomes 0.75.
        val f = i / 100.0f
        synchronized(frameProcessor.lock) { frameProcessor.pendingLayers[effectType] = f }
        renderScheduler.close()
    }

    /**
     * Each call takes a fresh counter value as the async trace id, and the finally block ends that
     * section even when awaiting the detection flow throws.
     */
    override suspend fun loadRenderConfigs(): Any? { val s = TraceIds.counter.incrementAndGet(); Trace.beginAsyncSection(BufferUtils2.sectionName("MusclesEffectManager.loadRenderConfigs"), s); try { return FlowUtils.awaitValue(FlowUtils.toFlow(DetectionTask(this, null))) } finally { BufferUtils2.endSection(s, "MusclesEffectManager.loadRenderConfigs") } }

    override fun applyBitmap(bmp: Bitmap, effect: EditorToolTypes) { frameProcessor.setLayerBitmap(bmp, effect); renderScheduler.close() }
    override fun onToolSelected(editorToolTypes: EditorToolTypes) { renderScheduler.close() }
    override fun startRendering() { frameProcessor.pendingRestore = true }

    override fun setPreviewMode(enabled: Boolean) {
        frameProcessor.previewEnabled = enabled
        renderScheduler.close()
    }

    override fun release() { renderScheduler.apply { ActionHandler2.attachDefault(this, null) } }
}
