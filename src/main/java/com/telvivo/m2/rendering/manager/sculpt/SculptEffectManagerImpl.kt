/*
 * Drives a sculpt face-warping effect by owning a SculptEffectDrawer and running it through a
 * shared MainEffectManagerImpl. init installs the drawer in the main manager, and release takes it
 * out again. In between, each intensity change is scaled to a float, written into the drawer's
 * intensity map under the drawer's lock, and followed by a redraw. loadOffsetMaps reads every
 * tool's offset map assets in parallel and passes them, with a loading listener, to the drawer. It
 * then triggers a draw and suspends until a Boolean comes back through that listener.
 */
package com.telvivo.m2.rendering.manager.sculpt

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.core_utils.offset_map.OffsetMapConfigProvider
import com.telvivo.m2.core_utils.offset_map.OffsetMapHelper
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.sculpt.SculptEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.manager.shape.LoadingListener
import com.telvivo.m2.rendering.model.config.SculptRenderConfig
import com.telvivo.m2.rendering.model.offset_map.OffsetMapData
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SculptEffectManagerImpl(
    originalImage: Bitmap,
    private val mainEffectManager: MainEffectManagerImpl,
    private val faceData: FaceContoursAndMeshData,
    faceMask: Bitmap,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : SculptEffectManager {

    companion object {
        /**
         * The same model type is used for the offset map config, the drawer and the intensity
         * factor, so all three work against one face model.
         */
        private val FACE_MODEL_TYPE = FaceMeshModelType.DEFAULT
    }

    // The face's size against the face model: the offset maps are drawn in the model's scale.
    private val FaceContoursAndMeshData.faceSize get() = meshData
    /**
     * Yields a factor from the face mesh's bounding box relative to the model for FACE_MODEL_TYPE,
     * with 1f as the base scale; toNormalIntensity multiplies every intensity by it.
     */
    private fun resolveIntensityFactorForScreenSize(provider: MediaPipeFaceMeshModelProviderImpl, faceMesh: FaceMeshData<*>) =
        provider.get(FACE_MODEL_TYPE).scaleByModel(faceMesh.getRelativeBoundingBox(provider), 1f)

    /**
     * Shared by the drawer and by every buffer read in loadOffsetMaps, whose model size also comes
     * from here.
     */
    private val offsetMapConfig = OffsetMapConfigProvider.get(FACE_MODEL_TYPE)
    private val effectDrawer = SculptEffectDrawer(
        viewportWidth = originalImage.width,
        viewportHeight = originalImage.height,
        original = originalImage,
        faceData = faceData,
        faceMask = faceMask,
        faceModelType = FACE_MODEL_TYPE,
        faceMeshModelProvider = faceMeshModelProvider,
        offsetMapConfig = offsetMapConfig,
    )
    /**
     * Computed once, on the first intensity conversion, with no locking.
     */
    private val resultIntensityFactor by lazy(LazyThreadSafetyMode.NONE) {
        resolveIntensityFactorForScreenSize(faceMeshModelProvider, faceData.faceSize)
    }
    private val dispatcherProvider = DispatcherProviderImpl()

    override fun init() = mainEffectManager.setEffectDrawer(effectDrawer)
    /**
     * The drawer is released first and then detached, so the main manager no longer holds a
     * released drawer.
     */
    override fun release() {
        effectDrawer.release()
        mainEffectManager.setEffectDrawer(null)
    }

    override fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }

    override fun setIntensity(intensity: Int, toolId: EditorToolTypes) {
        val normalIntensity = toNormalIntensity(intensity, toolId)
        // The map is written under the drawer's locker, so the write is serialized with any other
        // code holding that lock.
        synchronized(effectDrawer.locker) {
            effectDrawer.intensities[toolId] = normalIntensity
        }
        mainEffectManager.draw()
    }

    override fun activateEffect(intensity: Int, toolId: EditorToolTypes) {
        val normalIntensity = toNormalIntensity(intensity, toolId)
        synchronized(effectDrawer.locker) {
            effectDrawer.intensities[toolId] = normalIntensity
        }
        mainEffectManager.draw()
    }

    /**
     * For example, with a factor of 1.2, SCULPT_LIPS_SMILE at 40 becomes 100 and then 1.2, and
     * SCULPT_FACE_FOREHEAD at 30 becomes -30 and then -0.36; toInt truncates, so a smile value of
     * 3 gives 7, not 7.5.
     */
    private fun toNormalIntensity(rawIntensity: Int, toolId: EditorToolTypes): Float {
        val adjustedIntensity = when (toolId) {
            // mirrored intensity sign
            EditorToolTypes.SCULPT_FACE_FOREHEAD -> -rawIntensity
            EditorToolTypes.SCULPT_LIPS_SMILE -> (rawIntensity * 2.5f).toInt()
            else -> rawIntensity
        }
        return resultIntensityFactor * adjustedIntensity / 100f
    }

    /**
     * first() returns the first Boolean sent into this flow's producer scope and then cancels the
     * flow; LoadingListener is the only holder of that scope given out here.
     */
    override suspend fun loadOffsetMaps(
        assetHelper: AssetHelper,
        configs: Map<EditorToolTypes, SculptRenderConfig>,
    ): Boolean = callbackFlow<Boolean> {
        val offsetMapsData = mutableMapOf<EditorToolTypes, OffsetMapData>()
        // coroutineScope waits for every async. If any read throws, the siblings are cancelled and
        // the error is rethrown, so no partial map set reaches the drawer.
        offsetMapsData.putAll(coroutineScope {
            configs.map { (toolId, config) ->
                when (config) {
                    // single offset map
                    is SculptRenderConfig.OneOffsetMap -> {
                        val offsetMapModelSize = offsetMapConfig.modelSize
                        async {
                            // Asset reads run on the IO dispatcher, so the caller's dispatcher is
                            // not blocked; separate tools load concurrently.
                            val offsetMapBuffer = withContext(dispatcherProvider.IO) {
                                config.run {
                                    OffsetMapHelper.readOffsetMapBuffer(
                                        assetHelper,
                                        AssetCategory.ASSET_PACK_FACE,
                                        mapPath,
                                        offsetMapConfig,
                                    )
                                }
                            }

                            toolId to OffsetMapData.OneMap(offsetMapBuffer, offsetMapModelSize)
                        }
                    }
                    // two maps: negative (minus) and positive (plus)
                    is SculptRenderConfig.TwoOffsetMaps -> {
                        val offsetMapModelSize = offsetMapConfig.modelSize
                        async {
                            // The minus and plus maps of one tool are read one after the other,
                            // inside that tool's single async.
                            val loadedMinusMapBuffer = withContext(dispatcherProvider.IO) {
                                config.run {
                                    OffsetMapHelper.readOffsetMapBuffer(
                                        assetHelper,
                                        AssetCategory.ASSET_PACK_FACE,
                                        minusMapPath,
                                        offsetMapConfig,
                                    )
                                }
                            }
                            val loadedPlusMapBuffer = withContext(dispatcherProvider.IO) {
                                config.run {
                                    OffsetMapHelper.readOffsetMapBuffer(
                                        assetHelper,
                                        AssetCategory.ASSET_PACK_FACE,
                                        plusMapPath,
                                        offsetMapConfig,
                                    )
                                }
                            }

                            toolId to OffsetMapData.TwoMaps(
                                loadedMinusMapBuffer,
                                loadedPlusMapBuffer,
                                offsetMapModelSize,
                            )
                        }
                    }
                }
            }.associate { it.await() }
        })

        // listener bound to this flow's producer scope
        val offsetMapsLoadingCallback = LoadingListener(this)

        // The maps and the listener must be set before draw(), so the render that follows can use
        // them.
        effectDrawer.offsetMapsLoadingData = SculptEffectDrawer.OffsetMapsLoadingData(
            offsetMaps = offsetMapsData,
            loadingListener = offsetMapsLoadingCallback,
        )
        mainEffectManager.draw()

        // awaitClose keeps the producer open until a result arrives; callbackFlow requires it. Its
        // block runs when first() cancels the flow, releasing every loaded buffer.
        awaitClose { offsetMapsData.values.forEach { it.release() } }
    }.first()
}
