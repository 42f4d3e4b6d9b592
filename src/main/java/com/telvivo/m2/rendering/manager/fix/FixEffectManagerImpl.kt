/*
 * Builds a FixEffectDrawer sized from the original image, feeds it per-tool render data, and turns
 * the drawer's listener callbacks into suspending results. loadMasks gathers every tool's
 * resources into a list, hands that list and a listener to the drawer as masksLoadingData, and
 * asks the main effect manager to draw. The callbackFlow then stays open until release cancels it.
 * activateEffect follows the same pattern for one tool: it sets waitingResultData, requests a draw
 * and suspends until the listener sends the first result. release cancels loading before it
 * releases the drawer and detaches it from the main manager.
 */
package com.telvivo.m2.rendering.manager.fix

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.core_common.model.detection.body.toNormalVector
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_common.tools.distance
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.effect.fix.FixEffectDrawer
import com.telvivo.m2.rendering.effect.fix.FixRenderData
import com.telvivo.m2.rendering.effect.fix.ResultData
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.ViewportSettings
import com.telvivo.m2.rendering.model.config.FixRenderConfig
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * teethMask and bodyPoints are optional: when either is null, its load step is skipped even if a
 * matching config exists, while hairMask, personMask and skin are always passed into the data they
 * belong to.
 */
class FixEffectManagerImpl(
    private val assetHelper: AssetHelper,
    originalImage: Bitmap,
    val mainEffectManager: MainEffectManagerImpl,
    faceData: FaceContoursAndMeshData,
    private val renderConfigs: Map<EditorToolTypes, FixRenderConfig>,
    private val teethMask: Bitmap?,
    private val hairMask: Bitmap,
    private val personMask: Bitmap,
    private val skin: Bitmap,
    private val bodyPoints: BodyExtraPoints?,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : Releasable {

    /**
     * Its IO dispatcher runs both the asset reads and the loadingScope collection.
     */
    private val dispatcherProvider = DispatcherProviderImpl()

    /**
     * Assigned once in init, so it is never null after construction.
     */
    val effectDrawer: FixEffectDrawer

    companion object {
        /**
         * Both read helpers load from this one asset category.
         */
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_FACE
    }

    init {
        val width = originalImage.width
        val height = originalImage.height
        val inputSize = Size(width, height)
        // The longer side decides both scales, so the aspect ratio is kept up to integer
        // truncation.
        val maxSide = max(width, height).toFloat()
        // Face texture is limited to 1024 px on the longer side
        val textureSize = if (maxSide > 1024f) {
            // Example: for 3000x2000, scale is 1024/3000 ≈ 0.3413, giving a 1024x682 texture,
            // while 1024x768 or smaller keeps its own size.
            val scale = 1024f / maxSide
            Size((width * scale).toInt(), (height * scale).toInt())
        } else {
            inputSize
        }
        // Mask texture is scaled to 512 px on the longer side
        val maskScale = 512f / maxSide
        // Unlike the texture, the mask is also scaled up. Example: 3000x2000 gives 512x341, and
        // 800x600 gives 512/800 = 0.64, so 512x384.
        val maskSize = Size((width * maskScale).toInt(), (height * maskScale).toInt())
        val viewportSettings = ViewportSettings(
            baseSize = inputSize,
            scaledSize = textureSize,
            offsetMapSize = maskSize
        )
        val faceMeshData = faceData.meshData
        effectDrawer = FixEffectDrawer(
            viewportSettings = viewportSettings,
            original = originalImage,
            faceMeshData = faceMeshData,
            faceMeshModelProvider = faceMeshModelProvider,
        )
    }

    // Keeps the masks' loading flow collected, so what it loaded stays alive until release.
    private val loadingScope = CoroutineScope(SupervisorJob() + dispatcherProvider.IO)

    /**
     * Filled from the loading flow's emissions; getAllVisibleMasks returns a copy, so callers
     * never hold this map itself.
     */
    private val visibleMasks = mutableMapOf<EditorToolTypes, Bitmap>()

    /** True until the drawer has drawn the masks that loadMasks asked for. */
    val loadingFlow = MutableStateFlow(true)

    /** Loads every tool's masks into the drawer; loadingFlow turns false once they are drawn. */
    fun loadMasks() {
        // Each call starts a new collection in loadingScope. loadingFlow is only ever set to false
        // here and is never set back to true, so it reports the first emission of any call.
        callbackFlow { loadMasksFlow() }.onEach { masks ->
            @Suppress("UNCHECKED_CAST")
            visibleMasks.putAll(masks as Map<EditorToolTypes, Bitmap>)
            loadingFlow.value = false
        }.launchIn(loadingScope)
    }

    /** The masks the drawer drew, by tool. */
    fun getAllVisibleMasks(): Map<EditorToolTypes, Bitmap> = visibleMasks.toMap()

    /**
     * The image the drawer renders for toolType over the merged result; null when the tool has
     * no prepared data.
     */
    suspend fun activateEffect(toolType: EditorToolTypes, preImage: Bitmap, resultImage: Bitmap): Bitmap? =
        if (effectDrawer.effectsPreparedData[toolType] == null) null
        else callbackFlow { applyFlow(toolType, preImage, resultImage) }.first() as Bitmap?

    override fun release() {
        // Cancelling first ends the loading producer, whose awaitClose releases the collected
        // render data, before the drawer itself is released and unset from the main manager.
        loadingScope.cancel()
        effectDrawer.release()
        mainEffectManager.setEffectDrawer(null)
    }

    /**
     * Runs on IO because the bitmap is decoded from an asset.
     */
    private suspend inline fun readMasksBitmap(path: String): Bitmap =
        withContext(dispatcherProvider.IO) {
            assetHelper.loadBitmap(
                category = ASSET_CATEGORY,
                asset = path,
            )
        }

    private suspend inline fun readColorBitmap(path: String): Bitmap =
        withContext(dispatcherProvider.IO) {
            // Turns the asset's stream into a colour-cube bitmap rather than decoding it as an
            // image.
            ColorCubeExtractor.colorCubeBitmap(
                assetHelper.getInputStream(
                    category = ASSET_CATEGORY,
                    asset = path
                )
            )
        }

    /**
     * Starts one async read per config. awaitAll returns results in the map's iteration order, an
     * empty map yields an empty list, and a failed read cancels the other reads and rethrows
     * through coroutineScope.
     */
    private suspend inline fun readMasksConcurrently(
        configs: Map<EditorToolTypes, FixRenderConfig.MaskTexture>
    ): List<FixRenderData> {
        return coroutineScope {
            configs.map { (type, config) ->
                async {
                    FixRenderData.TextureMask(
                        toolType = type,
                        faceModelType = config.faceModelType,
                        mask = readMasksBitmap(config.maskPath),
                    )
                }
            }.awaitAll()
        }
    }

    private suspend inline fun readEvenTeethResourcesConcurrently(
        toolType: EditorToolTypes,
        teeth: FixRenderConfig.EvenTeeth,
        teethMask: Bitmap
    ): FixRenderData {
        return coroutineScope {
            val faceModelType = teeth.faceModelType
            // Uses the caller's teethMask as the mask and adds a colour-cube bitmap read from
            // whitenColorPath.
            val whitenColorBitmap = async {
                readColorBitmap(teeth.whitenColorPath)
            }.await()
            FixRenderData.DetectedEvenTeethMask(
                toolType = toolType,
                faceModelType = faceModelType,
                mask = teethMask,
                whitenColor = whitenColorBitmap,
            )
        }
    }

    private suspend inline fun readAntiAgeResourcesConcurrently(
        age: FixRenderConfig.AntiAge,
        toolType: EditorToolTypes
    ): FixRenderData {
        return coroutineScope {
            val faceModelType = age.faceModelType
            val removeMaskBitmap = async {
                readMasksBitmap(age.maskPath1)
            }.await()
            val blurMaskBitmap: Bitmap = async {
                readMasksBitmap(age.maskPath2)
            }.await()
            // Pairs the two asset masks with the constructor's hairMask and skin bitmaps.
            FixRenderData.DetectedAntiAgeData(
                toolType = toolType,
                faceModelType = faceModelType,
                antiAge1 = removeMaskBitmap,
                antiAge2 = blurMaskBitmap,
                hairMask = hairMask,
                skin = skin,
            )
        }
    }

    private suspend inline fun readHairlineResourcesConcurrently(
        toolType: EditorToolTypes,
        hairline: FixRenderConfig.Hairline
    ): FixRenderData {
        return coroutineScope {
            val faceModelType = hairline.faceModelType
            // The caller-supplied personMask is reused here rather than read from assets.
            val hwMask = personMask
            val hatInitMask = async {
                readMasksBitmap(hairline.hatInitMaskPath)
            }.await()
            val compareBitmap = async {
                readColorBitmap(hairline.baldSpotsColorPath)
            }.await()
            val maskOverlapBitmap = async {
                readColorBitmap(hairline.thresholdColorPath)
            }.await()
            FixRenderData.DetectedHairlineData(
                toolType = toolType,
                faceModelType = faceModelType,
                hairMask = hairMask,
                personMask = hwMask,
                hatInitMask = hatInitMask,
                baldSpotsColor = compareBitmap,
                thresholdColor = maskOverlapBitmap,
            )
        }
    }

    /**
     * Collects render data in a fixed order: mask textures, teeth, anti-age, body shape, then
     * hairline. For teeth, anti-age, shape and hairline, only the first matching config is used.
     * When loading finishes the drawer puts the masks it drew into removeWrinklesMap and sends it
     * into the channel.
     */
    private suspend inline fun ProducerScope<Any?>.loadMasksFlow() {
        // Captured so that the loading listener can send into this producer's channel from outside
        // the coroutine.
        val scope = this
        val hwMaskBitmap = personMask

        val detectedData = mutableListOf<FixRenderData>()

        // Every MaskTexture config is loaded, whereas the later steps take only the first matching
        // entry.
        val maskTextures = renderConfigs.mapNotNull { (key, value) ->
            (value as? FixRenderConfig.MaskTexture)?.let { key to it }
        }.toMap()
        detectedData += readMasksConcurrently(maskTextures)

        if (teethMask != null) {
            renderConfigs.entries.firstNotNullOfOrNull { (key, value) ->
                (value as? FixRenderConfig.EvenTeeth)?.let { key to it }
            }?.let { (toolType, teeth) ->
                detectedData += readEvenTeethResourcesConcurrently(toolType, teeth, teethMask)
            }
        }

        // Starts empty and is given to FixEffectManagerLoadingListener together with the channel
        // scope.
        val removeWrinklesMap = mutableMapOf<EditorToolTypes, Bitmap>()
        renderConfigs.entries.firstNotNullOfOrNull { (key, value) ->
            (value as? FixRenderConfig.AntiAge)?.let { key to it }
        }?.let { (toolType, age) ->
            detectedData += readAntiAgeResourcesConcurrently(age, toolType)
        }

        // Shape data needs body points, a belly point and both shoulders. A missing shoulder
        // returns from the let, so nothing is added for shape.
        if (bodyPoints != null) {
            bodyPoints[BodyExtraPointType.BELLY]?.let { bellyPoint ->
                val bellyPosition = bellyPoint.toNormalVector().let { PointF(it.x, it.y) }
                val leftShoulderPosition = bodyPoints[BodyExtraPointType.SHOULDER_LEFT]
                    ?.toNormalVector()?.let { PointF(it.x, it.y) } ?: return@let
                val rightShoulderPosition = bodyPoints[BodyExtraPointType.SHOULDER_RIGHT]
                    ?.toNormalVector()?.let { PointF(it.x, it.y) } ?: return@let
                // Half of 1.5 times the shoulder span, in normalized units. Example: if distance
                // gives 0.2, this is 0.15, which becomes the shape radius, and offset is 0.015.
                val shoulderCenter =
                    (distance(rightShoulderPosition, leftShoulderPosition) * 1.5f) / 2f
                val offset = shoulderCenter * 0.1f
                // An angle of exactly 0 is replaced by PI.
                val bodyAngleRadians =
                    bodyPoints.bodyAngleRadians.takeIf { it != 0f } ?: Math.PI.toFloat()
                // Shift perpendicular to the body axis
                val angle = bodyAngleRadians + Math.PI.toFloat() / 2f
                // Width over height of the person mask, applied only to the y shift. Example:
                // 600x800 gives 0.75, so a 0.015 offset moves y by 0.01125.
                val ratio = (hwMaskBitmap.width.toFloat() / hwMaskBitmap.height.toFloat())
                val newPosition = PointF(
                    bellyPosition.x + offset * cos(angle),
                    bellyPosition.y + (offset * sin(angle)) * ratio,
                )
                // The belly position and radius are only used when a Shape config exists;
                // otherwise they are computed and dropped.
                renderConfigs.entries.firstNotNullOfOrNull { (key, value) ->
                    (value as? FixRenderConfig.Shape)?.let { key to it }
                }?.let { (toolType, shape) ->
                    detectedData += FixRenderData.DetectedShapeData(
                        toolType = toolType,
                        faceModelType = shape.faceModelType,
                        personMask = hwMaskBitmap,
                        bellyPoint = newPosition,
                        radius = shoulderCenter
                    )
                }
            }
        }

        // The first Hairline config takes the person mask, hair mask, one asset mask and two
        // colour-cube bitmaps.
        renderConfigs.entries.firstNotNullOfOrNull { (key, value) ->
            (value as? FixRenderConfig.Hairline)?.let { key to it }
        }?.let { (toolType, hairline) ->
            detectedData += readHairlineResourcesConcurrently(toolType, hairline)
        }

        // The loading data is set before the draw is requested, so the draw that follows is the
        // one asked to load it.
        effectDrawer.masksLoadingData = FixEffectDrawer.MasksLoadingData(
            detectedData, FixEffectManagerLoadingListener(removeWrinklesMap, scope)
        )
        mainEffectManager.draw()
        // Keeps the producer alive after the draw request. When the collector is cancelled by
        // release, each collected FixRenderData is released.
        awaitClose {
            detectedData.forEach { it.release() }
        }
    }

    private suspend inline fun ProducerScope<Any?>.applyFlow(
        toolType: EditorToolTypes,
        preImage: Bitmap,
        resultImage: Bitmap,
    ) {
        // Captured so the ApplyData listener can trySend its result into this flow's channel.
        val scope = this
        // The prepared data for the tool is looked up again here, and waitingResultData is set
        // only if it is found.
        effectDrawer.effectsPreparedData[toolType]?.let { data ->
            effectDrawer.waitingResultData = ResultData.ApplyData(
                toolType = toolType,
                preImage = preImage,
                resultImage = resultImage,
                preparedData = data,
                listener = { result -> scope.trySend(result) },
            )
        }
        mainEffectManager.draw()
        // Nothing to clean up. The channel stays open until first() in activateEffect receives one
        // value and cancels the flow.
        awaitClose { }
    }
}
