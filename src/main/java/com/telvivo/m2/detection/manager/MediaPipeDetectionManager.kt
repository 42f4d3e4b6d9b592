/*
 * Runs and caches face, body and scene detections for images identified by ImageData.key, and
 * hands the results out as DetectedItem values. getItem dispatches on the requested item class.
 * Per-person items (face, eyes, teeth, body points and body parts) first get a HumansState for the
 * key, which runs humans detection once and creates one HumanState per detected mask; that
 * person's detection then runs lazily into its own flow. Hair, skin, beard, background and
 * demographics each keep a single DetectorState tagged with one image key. In these result flows,
 * DetectionResult.Default is the only value that starts a detection: a stored Success is reused,
 * and any other stored value yields null. Detections run on a dispatcher from dispatcherProvider,
 * while the cache fields are read and written on the caller's context.
 */
package com.telvivo.m2.detection.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.telvivo.m2.core_common.exception.UnknownDetectionException
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BackgroundData
import com.telvivo.m2.core_common.model.detection.BeardData
import com.telvivo.m2.core_common.model.detection.DemographicsDetectedData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.FaceItemsData
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.HumanBodyPartsData
import com.telvivo.m2.core_common.model.detection.HumanMaskData
import com.telvivo.m2.core_common.model.detection.HumansData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_common.recognizer.EyeRecognizer
import com.telvivo.m2.core_utils.ext.withContextWithExceptionHandler
import com.telvivo.m2.data.model.DetectedEntityType
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.detection.recognizer.BackgroundRecognizer
import com.telvivo.m2.detection.recognizer.BeardRecognizer
import com.telvivo.m2.detection.recognizer.DemographicsRecognizer
import com.telvivo.m2.detection.recognizer.HairRecognizer
import com.telvivo.m2.detection.recognizer.HumanBodyPartsRecognizer
import com.telvivo.m2.detection.recognizer.HumansRecognizer
import com.telvivo.m2.detection.recognizer.SkinRecognizer
import com.telvivo.m2.detection.processor.BackgroundDetectionProcessor
import com.telvivo.m2.detection.processor.BeardDetectionProcessor
import com.telvivo.m2.detection.processor.DemographicsDetectionProcessor
import com.telvivo.m2.detection.processor.HairDetectionProcessor
import com.telvivo.m2.detection.processor.HumanBodyPartsDetectionProcessor
import com.telvivo.m2.detection.processor.HumansDetectionProcessor
import com.telvivo.m2.detection.processor.SkinDetectionProcessor
import com.telvivo.m2.mediapipe_detection.processor.MediaPipeBodyPointsProcessor
import com.telvivo.m2.mediapipe_detection.processor.MediaPipeFaceItemsDetectionProcessor
import com.telvivo.m2.resources.AssetPackManagerWrapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlin.reflect.KClass
import com.telvivo.m2.core_common.asset.AssetCategory
import unnamed.DetectionType

class MediaPipeDetectionManager(
    context: Context,
    assetHelper: AssetPackManagerWrapper,
    hairRecognizer: HairRecognizer,
    beardRecognizer: BeardRecognizer,
    backgroundRecognizer: BackgroundRecognizer,
    eyeRecognizer: EyeRecognizer,

    demographicsRecognizer: DemographicsRecognizer,

    skinRecognizer: SkinRecognizer,
    humansRecognizer: HumansRecognizer,
    humanBodyPartsRecognizer: HumanBodyPartsRecognizer,
) : DetectionManager {

    /**
     * Cache for one image key, built once by getHumansState. It holds the humans detection result
     * and one HumanState per mask found in it, in the order of individualHumansMasks, so the index
     * passed to getItem selects a person by that order.
     */
    internal class HumansState {
        /**
         * Stays Default when the humans detection returned null, so HumansItem is null for that
         * key from then on without a retry.
         */
        val humansProcessorState = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
        /**
         * Filled only when the humans result is a Success; otherwise it stays empty, and every
         * per-person lookup for the key returns null because no index is in range.
         */
        val humans = mutableListOf<HumanState>()
    }

    /**
     * Per-person cache. The mask is fixed at creation, and each flow is filled lazily by the
     * getter for its item type.
     */
    internal class HumanState(
        val maskData: HumanMaskData
    ) {
        // A null value marks a detection that produced no result
        val faceItemsState = MutableStateFlow<DetectionResult<*>?>(DetectionResult.Default)
        /**
         * Filled by getBodyItem, which also stores a null result, so a failed run is not repeated.
         */
        val bodyPointsState = MutableStateFlow<DetectionResult<*>?>(DetectionResult.Default)
        /**
         * Filled by getBodyPartsItem, with the same rule on null as the other two flows.
         */
        val bodyPartsState = MutableStateFlow<DetectionResult<*>?>(DetectionResult.Default)
    }

    /**
     * Supplies the Default, IO and Unconfined dispatchers that the getters switch to for detection
     * work.
     */
    internal val dispatcherProvider = DispatcherProviderImpl()
    internal val faceItemsProcessor = MediaPipeFaceItemsDetectionProcessor(context, assetHelper, eyeRecognizer)
    internal val hairProcessor = HairDetectionProcessor(assetHelper, hairRecognizer)
    internal val beardProcessor = BeardDetectionProcessor(assetHelper, beardRecognizer)
    internal val backgroundProcessor = BackgroundDetectionProcessor(assetHelper, backgroundRecognizer)
    internal val skinProcessor = SkinDetectionProcessor(assetHelper, skinRecognizer)
    internal val bodyPointsProcessor = MediaPipeBodyPointsProcessor(context, assetHelper)

    internal val demographicsProcessor = DemographicsDetectionProcessor(assetHelper, demographicsRecognizer)

    internal val humansProcessor = HumansDetectionProcessor(assetHelper, humansRecognizer)
    internal val bodyPartsProcessor = HumanBodyPartsDetectionProcessor(assetHelper, humanBodyPartsRecognizer)

    /**
     * One entry per image key. Entries are removed only by clear, and copyStates can make two keys
     * point at the same HumansState object.
     */
    private val humansStates = mutableMapOf<String, HumansState>()

    /**
     * Unlike humansStates, each of these holds at most one image. A request for another key
     * replaces it with a fresh DetectorState, so switching back to an earlier image runs the
     * detection again.
     */
    private var hairDetectionState: DetectorState<HairData>? = null
    private var beardDetectionState: DetectorState<BeardData>? = null
    private var backgroundDetectionState: DetectorState<BackgroundData>? = null
    private var skinDetectionState: DetectorState<SkinData>? = null
    private var demographicsDetectorState: DetectorState<DemographicsDetectedData>? = null

    // True unless the processor is currently working on the image with the given key
    internal fun notInProgress(flow: StateFlow<DetectionResult<*>>, key: String): Boolean {
        // The safe cast gives null for any value that is not InProgress, and null never equals the
        // key, so the result is true. For example, InProgress for key "a" checked with "a" gives
        // false, and checked with "b" gives true.
        return (flow.value as? DetectionResult.InProgress)?.imageKey != key
    }

    /**
     * The cast holds because getItem builds a DetectedItem of the same class it was asked for. A
     * class outside the list in getItem throws UnknownDetectionException before any cast.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Any> getDetectedItem(imageData: ImageData, key: KClass<T>, index: Int): T? =
        getItem(imageData, key, index) as T?

    /**
     * The item of each type is first looked up for person 0; ADJUST_COLORS has no detection here.
     */
    override suspend fun detect(imageData: ImageData, type: DetectedEntityType) {
        // The when is exhaustive over DetectedEntityType, so adding an enum value will not compile
        // until it is mapped here.
        val cls = when (type) {
            DetectedEntityType.HUMANS -> DetectedItem.HumansItem::class
            DetectedEntityType.DEMOGRAPHIC -> DetectedItem.DemographicsItem::class
            DetectedEntityType.EYES -> DetectedItem.EyesItem::class
            DetectedEntityType.HAIR -> DetectedItem.HairItem::class
            DetectedEntityType.SKIN -> DetectedItem.SkinItem::class
            DetectedEntityType.BACKGROUND -> DetectedItem.BackgroundItem::class
            DetectedEntityType.BEARD -> DetectedItem.BeardItem::class
            DetectedEntityType.FACE_POINTS -> DetectedItem.FaceItem::class
            DetectedEntityType.BODY_POINTS -> DetectedItem.BodyItem::class
            DetectedEntityType.BODY_PARTS -> DetectedItem.BodyPartsItem::class
            DetectedEntityType.TEETH_POINTS -> DetectedItem.TeethItem::class
            DetectedEntityType.ADJUST_COLORS -> return
        }
        // The returned item is discarded. The call only fills the cache for this key, so a later
        // getDetectedItem for the same image finds the stored result.
        getItem(imageData, cls, 0)
    }

    /**
     * Loads the models of these types ahead (MemoryTrimListener, while memory allows). Only the humans
     * recognizer keeps a model loaded before its run (its run closes it after); the hair, beard and
     * skin recognizers load theirs anew in each run, so nothing is loaded ahead for them.
     */
    fun retainTags(types: Set<DetectionType>) {
        // The model is taken from the base asset pack and handed straight to the recognizer; no
        // other type in the set has any effect.
        if (DetectionType.HUMANS in types) humansProcessor.recognizer.init(
            humansProcessor.assetHelper.getTFLiteModel(AssetCategory.ASSET_PACK_BASE, "ml/SparseInst_ResNet50vd_GIAM-float16.tflite")
        )
    }

    /**
     * Closes the models of these types that stay loaded (MemoryTrimListener, when the system asks for
     * memory): the humans model loaded ahead; the others are held only during their run.
     */
    fun removeTags(types: Set<DetectionType>) {
        if (DetectionType.HUMANS in types) humansProcessor.recognizer.close()
    }

    /**
     * The single entry point for both detect and getDetectedItem. The index is used only by the
     * per-person items; the humans, hair, skin, beard, background and demographics branches ignore
     * it.
     */
    private suspend fun getItem(data: ImageData, cls: KClass<*>, index: Int): DetectedItem? {
        when (cls) {
            // Reads the stored result but never starts anything beyond the humans detection that
            // getHumansState runs for a new key.
            DetectedItem.HumansItem::class -> {
                val humansState = getHumansState(data)
                val detectionResult = humansState.humansProcessorState.value
                if (detectionResult !is DetectionResult.Success<*>) {
                    return null
                }
                return DetectedItem.HumansItem(detectionResult.data as HumansData)
            }
            DetectedItem.FaceItem::class -> {
                // The three face-related items share one face-items detection per person. Each
                // selector picks a different part of the same FaceItemsData, so the first of the
                // three to be requested pays for all of them.
                return getFaceRelatedItem(data, index, { faceItemsData ->
                    faceItemsData?.let { DetectedItem.FaceItem(FaceContoursAndMeshData(it.contoursData, it.meshData)) }
                })
            }
            DetectedItem.EyesItem::class -> {
                return getFaceRelatedItem(data, index, { faceItemsData ->
                    faceItemsData?.let { DetectedItem.EyesItem(it.eyesData) }
                })
            }
            DetectedItem.TeethItem::class -> {
                return getFaceRelatedItem(data, index, { faceItemsData ->
                    faceItemsData?.let { DetectedItem.TeethItem(it.mouthPoints ?: return@let null) }
                })
            }
            DetectedItem.BodyItem::class -> {
                return getBodyItem(data, index)
            }
            DetectedItem.BodyPartsItem::class -> {
                return getBodyPartsItem(data, index)
            }
            DetectedItem.HairItem::class -> {
                val hairKey = data.key
                // Reuses the state only if it is tagged with this image's key; otherwise a new
                // Default state replaces it, and that state triggers detection in getHairItem.
                val hairState = if (hairDetectionState?.imageKey == hairKey) {
                    hairDetectionState!!
                } else {
                    DetectorState<HairData>(hairKey).also { hairDetectionState = it }
                }
                return getHairItem(hairState, data)
            }
            DetectedItem.SkinItem::class -> {
                val skinKey = data.key
                val skinState = if (skinDetectionState?.imageKey == skinKey) {
                    skinDetectionState!!
                } else {
                    DetectorState<SkinData>(skinKey).also { skinDetectionState = it }
                }
                return getSkinItem(skinState, data)
            }
            DetectedItem.BeardItem::class -> {
                val beardKey = data.key
                val beardState = if (beardDetectionState?.imageKey == beardKey) {
                    beardDetectionState!!
                } else {
                    DetectorState<BeardData>(beardKey).also { beardDetectionState = it }
                }
                return getBeardItem(beardState, data)
            }
            DetectedItem.BackgroundItem::class -> {
                val backgroundKey = data.key
                val backgroundState = if (backgroundDetectionState?.imageKey == backgroundKey) {
                    backgroundDetectionState!!
                } else {
                    DetectorState<BackgroundData>(backgroundKey).also { backgroundDetectionState = it }
                }
                return getBackgroundItem(backgroundState, data)
            }
            DetectedItem.DemographicsItem::class -> {
                val demographicsKey = data.key
                val demographicsState = if (demographicsDetectorState?.imageKey == demographicsKey) {
                    demographicsDetectorState!!
                } else {
                    DetectorState<DemographicsDetectedData>(demographicsKey).also { demographicsDetectorState = it }
                }
                return getDemographicsItem(demographicsState, data)
            }
            else -> throw UnknownDetectionException("Unknown detection error!")
        }
    }

    /**
     * Humans caches are shared by reference, so later per-person results stored under either key
     * are seen by both. For the per-type states the tag is moved rather than duplicated. For
     * example, with hair tagged "a", copyStates(a, b) makes requests for "b" reuse the result,
     * while a request for "a" starts a new detection.
     */
    override fun copyStates(from: ImageData, to: ImageData) {
        val newKey = to.key
        val oldKey = from.key

        // Copy humansState
        val humansState = humansStates[oldKey]
        if (humansState != null) {
            humansStates[newKey] = humansState
        }

        if (hairDetectionState?.imageKey == oldKey) {
            hairDetectionState?.imageKey = newKey
        }
        if (beardDetectionState?.imageKey == oldKey) {
            beardDetectionState?.imageKey = newKey
        }
        if (backgroundDetectionState?.imageKey == oldKey) {
            backgroundDetectionState?.imageKey = newKey
        }
        if (skinDetectionState?.imageKey == oldKey) {
            skinDetectionState?.imageKey = newKey
        }

        if (demographicsDetectorState?.imageKey == oldKey) {
            demographicsDetectorState?.imageKey = newKey
        }
    }

    /**
     * Drops every cache, so the next request for any image runs its detections again. Between the
     * processor resets, ClearLambda runs on the Default dispatcher, and the caller is suspended
     * until it ends.
     */
    override suspend fun clear() {
        humansStates.clear()

        faceItemsProcessor.reset()
        backgroundProcessor.reset()
        hairProcessor.reset()
        beardProcessor.reset()
        skinProcessor.reset()
        withContext(dispatcherProvider.Default) {
            ClearLambda(this@MediaPipeDetectionManager)(this)
        }
        demographicsProcessor.reset()
        humansProcessor.reset()
        bodyPartsProcessor.reset()

        // Nulling these rather than resetting them means the next getItem creates a fresh
        // DetectorState even for an image key seen before.
        hairDetectionState = null
        beardDetectionState = null
        backgroundDetectionState = null
        skinDetectionState = null

        demographicsDetectorState = null
    }

    /**
     * Returns a cached face result when present. Otherwise it runs face-items detection once for
     * the person at index and stores whatever came back, null included.
     */
    private suspend fun getFaceRelatedItem(data: ImageData, index: Int, selector: (FaceItemsData?) -> DetectedItem?): DetectedItem? {
        val humansState = getHumansState(data)

        // A failed or empty humans detection leaves no persons, so every index, including 0,
        // returns null here.
        if (index !in humansState.humans.indices) {
            return null
        }

        val state = humansState.humans[index]
        val fiState = state.faceItemsState
        val fiValue = fiState.value
        if (fiValue is DetectionResult.Success<*>) {
            return selector(fiValue.data as FaceItemsData?)
        } else if (fiValue !is DetectionResult.Default) {
            return null
        }

        val fi = withContextWithExceptionHandler(dispatcherProvider.Default) {
            detectFaceItems(data, state) as DetectionResult<*>?
        }

        // Storing a null result as well means a failed run is not retried for this person until
        // clear or a new key.
        fiState.update {
            fi
        }

        if (fi !is DetectionResult.Success<*>) {
            return null
        }

        // A Success that carries null data gives null instead of calling the selector.
        return selector(fi.data as FaceItemsData? ?: return null)
    }

    /**
     * Runs humans detection at most once per key. The state is stored even when the result is null
     * or not a Success, so later calls for the same key return the empty state and never retry.
     */
    private suspend fun getHumansState(data: ImageData): HumansState {
        // Check if we already have humansState
        val humansState = humansStates[data.key]
        if (humansState != null) {
            return humansState
        }

        val newHumansState = HumansState()

        val humansDetectionResult = withContextWithExceptionHandler(dispatcherProvider.Default) {
            // Process humans
            detectHumans(data)
        }

        if (humansDetectionResult != null) {
            // Update humansProcessorState and the per-human states
            newHumansState.humansProcessorState.update { humansDetectionResult }

            if (humansDetectionResult is DetectionResult.Success<*>) {
                val humansData = humansDetectionResult.data as HumansData

                // The state is new and its list is already empty, so clearing it changes nothing;
                // the loop then adds one HumanState per mask.
                newHumansState.humans.clear()
                for (humanMaskData in humansData.individualHumansMasks) {
                    newHumansState.humans.add(HumanState(humanMaskData))
                }
            }
        }

        // Update map
        humansStates[data.key] = newHumansState
        return newHumansState
    }

    /**
     * Gets the hair mask, reusing a stored Success or detecting on IO, then removes from it every
     * pixel the skin mask marks. This can run skin detection as a side effect, which also replaces
     * the cached skin state when it was tagged with another key.
     */
    private suspend fun getHairItem(processorState: DetectorState<HairData>, data: ImageData): DetectedItem? {
        val resultState = processorState.result
        val storedResult = resultState.value
        if (storedResult !is DetectionResult.Success<*> && storedResult !is DetectionResult.Default) {
            return null
        }

        // A stored Success is reused as is and is written back to the flow below unchanged.
        val detectionResult = if (storedResult is DetectionResult.Success<*>) storedResult else withContextWithExceptionHandler(dispatcherProvider.IO) {
            detectHair(processorState, data)
        }

        if (detectionResult == null) {
            return null
        }

        // Only a non-null result reaches this point, so a null run leaves Default in place and the
        // next call tries again.
        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        val skinKey = data.key
        val skinState = if (skinDetectionState?.imageKey == skinKey) {
            skinDetectionState!!
        } else {
            DetectorState<SkinData>(skinKey).also { skinDetectionState = it }
        }
        val skinItem = getSkinItem(skinState, data)

        val skinData = (skinItem as? DetectedItem.SkinItem)?.data
        // The fallback bitmap has its single pixel at zero (transparent), which never equals
        // Color.WHITE. Without skin data the hair mask therefore comes out pixel for pixel
        // unchanged.
        val skinMask = skinData?.mask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        val hairData = detectionResult.data as HairData

        // Skin and hair masks can differ in size, so the skin mask is scaled to the hair mask
        // before the two are compared pixel by pixel. Filtering blends edge pixels, and only ones
        // still exactly white count as skin.
        val scaledSkinMask = Bitmap.createScaledBitmap(
            skinMask,
            hairData.mask.width,
            hairData.mask.height,
            true,
        )

        val originalMask = hairData.mask
        val width = originalMask.width
        val height = originalMask.height

        val newMaskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Remove hair where the skin mask is set
        for (y in 0 until height) {
            for (x in 0 until width) {
                val maskPixel = originalMask.getPixel(x, y)
                val scaledSkinPixel = scaledSkinMask.getPixel(x, y)
                val newPixel = if (scaledSkinPixel == Color.WHITE) {
                    Color.BLACK
                } else {
                    maskPixel
                }
                newMaskBitmap.setPixel(x, y, newPixel)
            }
        }

        // A new bitmap is returned on every call, including when the hair result came from the
        // cache, so the stored HairData keeps the unfiltered mask.
        return DetectedItem.HairItem(
            HairData(
                mask = newMaskBitmap
            )
        )
    }

    /**
     * Detects on IO. A null result is not stored, so the state stays Default and a later call runs
     * detection again.
     */
    private suspend fun getSkinItem(processorState: DetectorState<SkinData>, data: ImageData): DetectedItem? {
        val resultState = processorState.result
        val storedResult = resultState.value
        if (storedResult is DetectionResult.Success<*>) {
            return DetectedItem.SkinItem(storedResult.data as SkinData)
        } else if (storedResult !is DetectionResult.Default) {
            return null
        }

        val detectionResult = withContextWithExceptionHandler(dispatcherProvider.IO) {
            detectSkin(processorState, data)
        }

        if (detectionResult == null) {
            return null
        }

        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        return DetectedItem.SkinItem(detectionResult.data as SkinData)
    }

    /**
     * Follows the same cache rules as getSkinItem, but runs its detection on the Unconfined
     * dispatcher.
     */
    private suspend fun getBeardItem(processorState: DetectorState<BeardData>, data: ImageData): DetectedItem? {
        val resultState = processorState.result
        val storedResult = resultState.value
        if (storedResult is DetectionResult.Success<*>) {
            return DetectedItem.BeardItem(storedResult.data as BeardData)
        } else if (storedResult !is DetectionResult.Default) {
            return null
        }

        val detectionResult = withContextWithExceptionHandler(dispatcherProvider.Unconfined) {
            BeardItemLambda(this@MediaPipeDetectionManager, processorState, data)(this) as DetectionResult<*>?
        }

        if (detectionResult == null) {
            return null
        }

        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        return DetectedItem.BeardItem(detectionResult.data as BeardData)
    }

    /**
     * Follows the same cache rules as getSkinItem, with the detection on IO.
     */
    private suspend fun getBackgroundItem(processorState: DetectorState<BackgroundData>, data: ImageData): DetectedItem? {
        val resultState = processorState.result
        val storedResult = resultState.value
        if (storedResult is DetectionResult.Success<*>) {
            return DetectedItem.BackgroundItem(storedResult.data as BackgroundData)
        } else if (storedResult !is DetectionResult.Default) {
            return null
        }

        val detectionResult = withContextWithExceptionHandler(dispatcherProvider.IO) {
            BackgroundItemLambda(this@MediaPipeDetectionManager, processorState, data)(this) as DetectionResult<*>?
        }

        if (detectionResult == null) {
            return null
        }

        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        return DetectedItem.BackgroundItem(detectionResult.data as BackgroundData)
    }

    /**
     * Runs body-points detection for one person on Default and stores the result in that person's
     * bodyPointsState.
     */
    private suspend fun getBodyItem(data: ImageData, index: Int): DetectedItem? {
        val humansState = getHumansState(data)

        if (index !in humansState.humans.indices) {
            return null
        }

        val state = humansState.humans[index]
        val resultState = state.bodyPointsState
        val storedResult = resultState.value
        if (storedResult is DetectionResult.Success<*>) {
            return DetectedItem.BodyItem(storedResult.data as BodyExtraPoints)
        } else if (storedResult !is DetectionResult.Default) {
            return null
        }

        val detectionResult = withContextWithExceptionHandler(dispatcherProvider.Default) {
            BodyItemLambda(data, state, this@MediaPipeDetectionManager)(this) as DetectionResult<*>?
        }

        // The result is stored even when it is null, so a person whose body-points run failed gets
        // null on later calls without a retry.
        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        // A Success with null data returns null rather than wrapping it.
        return DetectedItem.BodyItem(detectionResult.data as BodyExtraPoints? ?: return null)
    }

    /**
     * Does the same as getBodyItem, writing into bodyPartsState and returning HumanBodyPartsData.
     */
    private suspend fun getBodyPartsItem(data: ImageData, index: Int): DetectedItem? {
        val humansState = getHumansState(data)

        if (index !in humansState.humans.indices) {
            return null
        }

        val state = humansState.humans[index]
        val resultState = state.bodyPartsState
        val storedResult = resultState.value
        if (storedResult is DetectionResult.Success<*>) {
            return DetectedItem.BodyPartsItem(storedResult.data as HumanBodyPartsData)
        } else if (storedResult !is DetectionResult.Default) {
            return null
        }

        val detectionResult = withContextWithExceptionHandler(dispatcherProvider.Default) {
            BodyPartsItemLambda(data, state, this@MediaPipeDetectionManager)(this) as DetectionResult<*>?
        }

        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        return DetectedItem.BodyPartsItem(detectionResult.data as HumanBodyPartsData? ?: return null)
    }

    /**
     * Follows the same cache rules as getSkinItem, with the detection on Default. The image key
     * tag is kept in demographicsDetectorState.
     */
    private suspend fun getDemographicsItem(processorState: DetectorState<DemographicsDetectedData>, data: ImageData): DetectedItem? {
        val resultState = processorState.result
        val storedResult = resultState.value
        if (storedResult is DetectionResult.Success<*>) {
            return DetectedItem.DemographicsItem(storedResult.data as DemographicsDetectedData)
        } else if (storedResult !is DetectionResult.Default) {
            return null
        }

        val detectionResult = withContextWithExceptionHandler(dispatcherProvider.Default) {
            detectDemographics(processorState, data)
        }

        if (detectionResult == null) {
            return null
        }

        resultState.update {
            detectionResult
        }

        if (detectionResult !is DetectionResult.Success<*>) {
            return null
        }

        return DetectedItem.DemographicsItem(detectionResult.data as DemographicsDetectedData)
    }
}
