/*
 * Connects a beautify effect drawer to the main effect manager, which redraws whenever effect
 * strengths or the show-original toggle change. The drawer is built from the original bitmap and
 * the detected face data. Each config load runs as a callback flow shared in a supervised IO
 * scope, so its bitmaps and render data stay held after the caller gets its answer. Calling
 * release cancels that scope, which triggers cleanup in awaitClose, then releases the drawer and
 * detaches it from the main manager.
 */
package com.telvivo.m2.rendering.manager.beautify

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.detection.BeautifyDetectedData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.core_utils.offset_map.OffsetMapConfigProvider
import com.telvivo.m2.core_utils.offset_map.OffsetMapHelper
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.beautify.BeautifyEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.config.BeautifyRenderConfig
import com.telvivo.m2.rendering.model.config.BeautifyRenderData
import com.telvivo.m2.rendering.model.config.BeautifyRenderType
import com.telvivo.m2.rendering.model.config.toRenderData
import com.telvivo.m2.rendering.model.offset_map.OffsetMapData
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class BeautifyEffectManagerImpl(
    private val assetHelper: AssetHelper,
    originalImage: Bitmap,
    val mainEffectManager: MainEffectManagerImpl,
    detectedData: BeautifyDetectedData,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : Releasable {
    /**
     * The offset map config and the face mesh model both come from FACE_MODEL_TYPE, so offset maps
     * are read at the size of the mesh model being drawn.
     */
    private val offsetMapConfig = OffsetMapConfigProvider.get(FACE_MODEL_TYPE)

    private val faceMeshModel = faceMeshModelProvider.get(FACE_MODEL_TYPE)

    val effectDrawer = BeautifyEffectDrawer(
        assetHelper = assetHelper,
        viewportWidth = originalImage.width,
        viewportHeight = originalImage.height,
        original = originalImage,
        detectedData = detectedData,
        faceMeshModel = faceMeshModel,
        faceMeshModelProvider = faceMeshModelProvider
    )

    // Facelift strength is scaled by the face size relative to the mesh model.
    private val faceliftResultMightFactor by lazy(LazyThreadSafetyMode.NONE) {
        // Evaluated on the first FACELIFT strength change and reused afterwards; NONE mode adds no
        // locking around that first evaluation.
        faceMeshModel.scaleByModel(detectedData.faceMesh.getRelativeBoundingBox(faceMeshModelProvider), 1f)
    }

    private val dispatcherProvider = DispatcherProviderImpl()

    // Keeps each load's flow collected, so what it loaded stays alive until release.
    private val loadingScope = CoroutineScope(SupervisorJob() + dispatcherProvider.IO)

    /** Loads the configs into the drawer; true when all of them loaded, false when one failed to load. */
    suspend fun loadRenderConfigs(renderConfigs: Set<BeautifyRenderConfig>, faceMaskPath: String): Boolean =
        callbackFlow { loadRenderConfigsFlow(renderConfigs, faceMaskPath) }
            .catch { emit(false) }
            .shareIn(loadingScope, SharingStarted.Eagerly, 1)
            .first()

    override fun release() {
        // Cancelling first stops every shared load, so each awaitClose block releases its render
        // data and recycles its mask before the drawer itself is released.
        loadingScope.cancel()
        effectDrawer.release()
        // Detaching stops the main manager from drawing with the drawer that was just released.
        mainEffectManager.setEffectDrawer(null)
    }

    fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }

    fun setMight(type: BeautifyRenderType, percent: Int) {
        // Only FACELIFT is scaled by face size, so with a factor of 1.2 and percent 50 the
        // strength is 0.6, while any other type at 50 gets 0.5.
        val mightF = if (type == BeautifyRenderType.FACELIFT) {
            faceliftResultMightFactor * percent / 100f
        } else {
            percent / 100f
        }
        // Setting a type again overwrites its earlier strength.
        effectDrawer.mights[type] = mightF
        mainEffectManager.draw()
    }

    private suspend fun ProducerScope<Boolean>.loadRenderConfigsFlow(
        renderConfigs: Set<BeautifyRenderConfig>,
        faceMaskPath: String
    ) {
        val assetCategory = ASSET_CATEGORY
        // Awaited right away because every config conversion below receives this mask bitmap.
        val faceMaskBitmap = async(dispatcherProvider.IO) {
            assetHelper.loadBitmap(assetCategory, faceMaskPath)
        }.await()

        // All conversions run in parallel on IO, and coroutineScope waits for all of them. If one
        // throws, the rest are cancelled and the exception reaches the flow, where catch turns it
        // into false.
        val renderDataList = coroutineScope {
            renderConfigs.map { renderConfig ->
                async(dispatcherProvider.IO) {
                    renderConfig.toRenderData(
                        bitmap = faceMaskBitmap,
                        maskLoader = { assetHelper.loadBitmap(assetCategory, it) },
                        colorLoader = {
                            ColorCubeExtractor.colorCubeBitmap(assetHelper.getInputStream(assetCategory, it))
                        },
                        offsetMapLoader = {
                            OffsetMapHelper.readOffsetMapBuffer(assetHelper, assetCategory, it, offsetMapConfig).let { byteBuffer ->
                                OffsetMapData.OneMap(byteBuffer, offsetMapConfig.modelSize)
                            }
                        }
                    )
                }
            }.awaitAll()
        }

        // The drawer reports its result through this callback, and trySend puts it into the flow,
        // whose first value is what loadRenderConfigs returns.
        effectDrawer.loadingData = BeautifyEffectDrawer.LoadingData(renderDataList) { trySend(it) }
        // Redraws so the newly loaded data is picked up.
        mainEffectManager.draw()

        // Loaded resources stay alive until the collector stops listening.
        awaitClose {
            // Runs only when the flow's collector stops, which, given the Eagerly sharing, happens
            // when loadingScope is cancelled.
            renderDataList.forEach {
                it.release()
            }
            faceMaskBitmap.recycle()
        }
    }

    companion object {
        private val FACE_MODEL_TYPE = FaceMeshModelType.DEFAULT

        private val ASSET_CATEGORY = AssetCategory.ASSET_PACK_FACE
    }
}
