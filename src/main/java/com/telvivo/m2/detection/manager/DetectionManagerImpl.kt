/*
 * Caches detection results per image and runs the matching detector only when no result is stored
 * yet. A caller asks getDetectedItem for a DetectedItem type, which picks that type's state holder
 * for the image key. A stored Success is returned at once, and InProgress or Error give null.
 * Default runs the processor on a dispatcher, writes the outcome back into the holder and maps it
 * to the item. Face-level holders come from a per-key map, while hair, background, skin and pose
 * each keep one slot that is replaced when the key changes. detectFaces fills the faces holder in
 * the background through the same path.
 */
package com.telvivo.m2.detection.manager

import android.content.Context
import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.detection.entities.BodyData
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.detection.entities.SkinData
import com.telvivo.m2.detection.processor.EyesMasksDetectionProcessor
import com.telvivo.m2.detection.processor.FacePointsDetectionProcessor
import com.telvivo.m2.detection.processor.FacesDetectionProcessor
import com.telvivo.m2.detection.processor.PoseLandmarksProcessor
import com.telvivo.m2.detection.processor.SkinDetectionProcessor
import com.telvivo.m2.detection.processor.TeethDetectionProcessor
import com.telvivo.m2.detection.recognizer.EyeRecognizer
import com.telvivo.m2.detection.recognizer.SkinRecognizer
import com.telvivo.m2.detection.tensorflow.BackgroundDetectionProcessor
import com.telvivo.m2.detection.tensorflow.HairDetectionProcessor
import com.telvivo.m2.detection.tensorflow.TensorFlowImageProcessor
import com.telvivo.m2.model.BackgroundRecognizer
import com.telvivo.m2.model.HairRecognizer
import com.google.mlkit.vision.face.Face
import java.nio.FloatBuffer
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns one instance of each processor plus the cached results, so all callers for an image share
 * both the running detectors and their outcomes.
 */
internal class DetectionManagerImpl(
    context: Context,
    internal val dispatcherProvider: DispatcherProvider,
    hairRecognizer: HairRecognizer,
    backgroundRecognizer: BackgroundRecognizer,
    eyeRecognizer: EyeRecognizer,
    skinRecognizer: SkinRecognizer
) {

    /**
     * SupervisorJob keeps the scope alive when one launched detection fails, so later detectFaces
     * calls can still launch.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.default)

    /**
     * Each processor is a single instance reused for every image, which is why every detection
     * path calls reset before processImage and checks the processor's own state flow to see which
     * image it is working on.
     */
    internal val facesProcessor = FacesDetectionProcessor()
    internal val facePointsProcessor = FacePointsDetectionProcessor()
    internal val teethProcessor = TeethDetectionProcessor()
    internal val eyesProcessor = EyesMasksDetectionProcessor(eyeRecognizer)
    private val hairProcessor = HairDetectionProcessor(hairRecognizer)
    private val backgroundProcessor = BackgroundDetectionProcessor(backgroundRecognizer)
    private val skinProcessor = SkinDetectionProcessor(context, skinRecognizer)
    internal val poseLandmarksProcessor = PoseLandmarksProcessor(context)

    /**
     * Holds only the most recent detectFaces launch, so a newer request can cancel the older one.
     */
    private var detectionFacesJob: Job? = null

    /**
     * One FacesState per image key, created on first access by getFacesState.
     */
    private val facesStates = mutableMapOf<String, FacesState>()
    /**
     * Unlike facesStates this holds a single image; getState swaps in a fresh DetectorState when a
     * different key is asked for, which drops the previous image's hair result.
     */
    private var hairDetectionState: DetectorState<FloatBuffer>? = null
    private var backgroundDetectionState: DetectorState<FloatBuffer>? = null
    private var skinDetectionState: DetectorState<SkinData>? = null
    internal var poseLandmarksDetectionState: DetectorState<List<BodyData>>? = null

    /**
     * Fire-and-forget face detection: the state is created before launching, and the result only
     * lands in that state, not in any return value.
     */
    fun detectFaces(imageData: ImageData) {
        val key = imageData.key
        val faceState = getFacesState(key)
        // Cancelling first means two quick calls for different images never both run to completion
        // in this scope.
        detectionFacesJob?.cancel()
        detectionFacesJob = scope.launch {
            getFacesItem(faceState, imageData)
        }
    }

    /**
     * Dispatches on the requested class and casts the built item to T; it returns null for
     * unlisted types, for a faceIndex with no face entry, and whenever the detector ends in
     * anything but Success.
     */
    suspend fun <T : DetectedItem> getDetectedItem(
        imageData: ImageData,
        resultType: KClass<T>,
        faceIndex: Int = 0
    ): T? {
        return when (resultType) {
            DetectedItem.FacesItem::class -> getFacesItem(getFacesState(imageData.key), imageData)
            // getFaceState yields null for an out-of-range faceIndex, so the face-level detectors
            // are not started at all in that case.
            DetectedItem.FacePointsItem::class -> getFaceState(faceIndex, imageData.key)?.let {
                getFacePointsItem(it, imageData)
            }

            DetectedItem.FaceMeshItem::class -> getFaceState(faceIndex, imageData.key)?.let {
                getFaceMeshItem(it, imageData)
            }

            DetectedItem.TeethItem::class -> getFaceState(faceIndex, imageData.key)?.let {
                getTeethItem(it, imageData)
            }

            DetectedItem.EyesItem::class -> getFaceState(faceIndex, imageData.key)?.let {
                getEyesItem(it, imageData)
            }

            // Storing the state through also before detection means a later call with the same key
            // finds the same holder and its cached result.
            DetectedItem.HairItem::class ->
                getTensorFlowItem(
                    hairDetectionState.getState(imageData.key).also { hairDetectionState = it },
                    imageData,
                    hairProcessor,
                    { DetectedItem.HairItem(it) }
                )

            DetectedItem.BackgroundItem::class ->
                getTensorFlowItem(
                    backgroundDetectionState.getState(imageData.key)
                        .also { backgroundDetectionState = it },
                    imageData,
                    backgroundProcessor,
                    { DetectedItem.BackgroundItem(it) }
                )

            DetectedItem.SkinItem::class ->
                getSkinItem(
                    skinDetectionState.getState(imageData.key).also { skinDetectionState = it },
                    imageData
                )

            DetectedItem.PoseLandmarksItem::class -> getPoseLandmarksItem(
                poseLandmarksDetectionState.getState(imageData.key)
                    .also { poseLandmarksDetectionState = it },
                imageData
            )

            else -> null
        } as? T
    }

    /**
     * Returns null while this image's skin result is InProgress or Error. It returns a cached
     * Success directly. Otherwise it joins a run already in progress for this key, or resets the
     * processor and starts a new run. In both cases it waits on the io dispatcher for the first
     * Success or Error.
     */
    private suspend fun getSkinItem(
        skinState: DetectorState<SkinData>,
        imageData: ImageData
    ): DetectedItem.SkinItem? {
        val state = skinState
            .takeIf {
                it.result.value is DetectionResult.Success ||
                        it.result.value is DetectionResult.Default
            } ?: return null

        return (state.result.value as? DetectionResult.Success)?.let {
            DetectedItem.SkinItem(it.data)
        } ?: withContext(dispatcherProvider.io) {
            skinProcessor.run {
                when {
                    // Inside run, this.state is the processor's flow, while state.imageKey is the
                    // manager-side holder for this image; the two names must not be mixed up.
                    this.state.isInProgress(state.imageKey) -> this.state.firstSuccessOrError()
                    else -> {
                        reset()
                        processImage(imageData)
                        this.state.firstSuccessOrError()
                    }
                }
            }?.let { skinProcessorResult ->
                skinState.result.value = skinProcessorResult
                when (skinProcessorResult) {
                    is DetectionResult.Default,
                    is DetectionResult.InProgress,
                    is DetectionResult.Error -> null

                    is DetectionResult.Success -> DetectedItem.SkinItem(skinProcessorResult.data)
                }
            }
        }
    }

    /**
     * Shared by hair and background; only a Default state triggers work. A run already active for
     * this key is joined instead of restarted, and the result arrives through the processor's flow
     * rather than as processImage's return value.
     */
    private suspend fun <T : DetectedItem> getTensorFlowItem(
        state: DetectorState<FloatBuffer>,
        imageData: ImageData,
        tensorFlowImageProcessor: TensorFlowImageProcessor<out FloatBuffer>,
        stateMapper: (FloatBuffer) -> T
    ): T? {
        return when (val value = state.result.value) {
            is DetectionResult.Success -> stateMapper(value.data)

            is DetectionResult.InProgress,
            is DetectionResult.Error -> null

            is DetectionResult.Default -> withContext(dispatcherProvider.io) {
                tensorFlowImageProcessor.run {
                    if (!this.state.isInProgress(state.imageKey)) {
                        reset()
                        processImage(imageData)
                    }
                    // Awaited in both branches, so a joined run and a fresh run reach the caller
                    // the same way.
                    this.state.firstSuccessOrError()
                }
            }?.let { processorResult ->
                state.result.value = processorResult
                when (processorResult) {
                    is DetectionResult.Default,
                    is DetectionResult.InProgress,
                    is DetectionResult.Error -> null

                    is DetectionResult.Success -> stateMapper(processorResult.data)
                }
            }
        }
    }

    /**
     * Teeth detection for one face uses processImage's return value directly, with no join of an
     * active run. Any Success, Error or InProgress it returns is stored for this face.
     */
    private suspend fun getTeethItem(
        state: FaceStateWrapper,
        imageData: ImageData
    ): DetectedItem.TeethItem? {
        val faceState = state.faceState
        return (faceState.teethDetectorState.value as? DetectionResult.Success)
            ?.let { DetectedItem.TeethItem(it.data) } ?: when (faceState.teethDetectorState.value) {
            is DetectionResult.Success,
            is DetectionResult.InProgress,
            is DetectionResult.Error -> null

            is DetectionResult.Default -> withContext(dispatcherProvider.default) {
                teethProcessor.run {
                    reset()
                    // A negative position falls back to the first face, e.g. -1 becomes 0 while 2
                    // stays 2.
                    selectedFacePosition = state.facePosition.takeIf { it >= 0 } ?: 0
                    processImage(imageData)
                }
            }?.let {
                faceState.teethDetectorState.value = it
                when (it) {
                    is DetectionResult.Success -> DetectedItem.TeethItem(it.data)
                    is DetectionResult.InProgress,
                    is DetectionResult.Error,
                    is DetectionResult.Default -> null
                }
            }
        }
    }

    /**
     * Reads the face bounding boxes already found for the same image key and hands them to the
     * pose processor. If faces have not succeeded yet the list is empty; face detection is not
     * started from here.
     */
    private suspend fun getPoseLandmarksItem(
        state: DetectorState<List<BodyData>>,
        imageData: ImageData
    ): DetectedItem.PoseLandmarksItem? {
        val facesItem = getFacesState(state.imageKey).facesDetectorState.value
            .let { if (it is DetectionResult.Success) it.getBoundingBoxes() else emptyList() }

        return when (state.result.value) {
            is DetectionResult.Success ->
                (state.result.value as DetectionResult.Success<List<BodyData>>)
                    .let { DetectedItem.PoseLandmarksItem(it.data) }

            is DetectionResult.InProgress,
            is DetectionResult.Error -> null

            is DetectionResult.Default -> withContext(dispatcherProvider.default) {
                poseLandmarksProcessor.run {
                    when {
                        this.state.isInProgress(state.imageKey) -> this.state.firstSuccessOrError()
                        else -> {
                            reset()
                            // Cleared before filling so boxes from the image processed earlier do
                            // not stay in the shared processor.
                            facesBounds.clear()
                            facesBounds.addAll(facesItem)
                            processImage(imageData)
                            this.state.firstSuccessOrError()
                        }
                    }
                }
            }?.let {
                state.result.value = it
                when (it) {
                    is DetectionResult.Success -> DetectedItem.PoseLandmarksItem(it.data)
                    is DetectionResult.InProgress,
                    is DetectionResult.Error,
                    is DetectionResult.Default -> null
                }
            }
        }
    }

    /**
     * Used both by detectFaces and getDetectedItem. The manager-side state stays Default until a
     * run finishes, so a second request during a background run reaches the isInProgress check and
     * waits on that run.
     */
    private suspend fun getFacesItem(
        state: FacesState,
        imageData: ImageData
    ): DetectedItem.FacesItem? {
        return when (state.facesDetectorState.value) {
            is DetectionResult.Success -> {
                (state.facesDetectorState.value as DetectionResult.Success<List<Face>>)
                    .let { DetectedItem.FacesItem(it.data) }
            }

            is DetectionResult.InProgress,
            is DetectionResult.Error -> null

            is DetectionResult.Default -> withContext(dispatcherProvider.default) {
                if (facesProcessor.state.isInProgress(imageData.key)) {
                    facesProcessor.state.firstSuccessOrError()
                } else {
                    facesProcessor.run {
                        reset()
                        processImage(imageData)
                    }
                }
            }?.let {
                // Once an Error is stored, later calls for this image return null without running
                // the detector again.
                state.facesDetectorState.value = it
                when (it) {
                    is DetectionResult.Success -> DetectedItem.FacesItem(it.data)
                    is DetectionResult.InProgress,
                    is DetectionResult.Error,
                    is DetectionResult.Default -> null
                }
            }
        }
    }

    /**
     * Eyes detection is told how many faces the image has and which one to use. Both values are
     * clamped to 0 when negative, e.g. 3 faces and position 1 pass through unchanged.
     */
    private suspend fun getEyesItem(
        state: FaceStateWrapper,
        imageData: ImageData
    ): DetectedItem.EyesItem? {
        val faceState = state.faceState
        return (faceState.eyesDetectorState.value as? DetectionResult.Success)
            ?.let { DetectedItem.EyesItem(it.data) } ?: when (faceState.eyesDetectorState.value) {
            is DetectionResult.Success,
            is DetectionResult.InProgress,
            is DetectionResult.Error -> null

            is DetectionResult.Default -> withContext(dispatcherProvider.default) {
                eyesProcessor.run {
                    reset()
                    detectedFacesCount = state.facesCount.takeIf { it >= 0 } ?: 0
                    selectedFacePosition = state.facePosition.takeIf { it >= 0 } ?: 0
                    processImage(imageData)
                }
            }?.let {
                faceState.eyesDetectorState.value = it
                when (it) {
                    is DetectionResult.Success -> DetectedItem.EyesItem(it.data)
                    is DetectionResult.InProgress,
                    is DetectionResult.Error,
                    is DetectionResult.Default -> null
                }
            }
        }
    }

    /**
     * Shares facePointsDetectorState with getFacePointsItem, so one successful run serves both
     * items; this one extracts faceMeshData from that result.
     */
    private suspend fun getFaceMeshItem(
        state: FaceStateWrapper,
        imageData: ImageData
    ): DetectedItem.FaceMeshItem? {
        val faceState = state.faceState
        return (faceState.facePointsDetectorState.value as? DetectionResult.Success)
            ?.let { DetectedItem.FaceMeshItem(it.data.faceMeshData) }
            ?: when (faceState.facePointsDetectorState.value) {
                is DetectionResult.Success,
                is DetectionResult.InProgress,
                is DetectionResult.Error -> null

                is DetectionResult.Default -> withContext(dispatcherProvider.default) {
                    facePointsProcessor.run {
                        reset()
                        detectedFacesCount = state.facesCount.takeIf { it >= 0 } ?: 0
                        selectedFacePosition = state.facePosition.takeIf { it >= 0 } ?: 0
                        processImage(imageData)
                    }
                }?.let {
                    faceState.facePointsDetectorState.value = it
                    when (it) {
                        is DetectionResult.Success -> DetectedItem.FaceMeshItem(it.data.faceMeshData)
                        is DetectionResult.InProgress,
                        is DetectionResult.Error,
                        is DetectionResult.Default -> null
                    }
                }
            }
    }

    /**
     * Counterpart of getFaceMeshItem, reading facePoints from the same cached result, so whichever
     * of the two is requested first does the detection.
     */
    private suspend fun getFacePointsItem(
        state: FaceStateWrapper,
        imageData: ImageData
    ): DetectedItem.FacePointsItem? {
        val faceState = state.faceState
        return (faceState.facePointsDetectorState.value as? DetectionResult.Success)
            ?.let { DetectedItem.FacePointsItem(it.data.facePoints) }
            ?: when (faceState.facePointsDetectorState.value) {
                is DetectionResult.Success,
                is DetectionResult.InProgress,
                is DetectionResult.Error -> null

                is DetectionResult.Default -> withContext(dispatcherProvider.default) {
                    facePointsProcessor.run {
                        reset()
                        detectedFacesCount = state.facesCount.takeIf { it >= 0 } ?: 0
                        selectedFacePosition = state.facePosition.takeIf { it >= 0 } ?: 0
                        processImage(imageData)
                    }
                }?.let {
                    faceState.facePointsDetectorState.value = it
                    when (it) {
                        is DetectionResult.Success -> DetectedItem.FacePointsItem(it.data.facePoints)
                        is DetectionResult.InProgress,
                        is DetectionResult.Error,
                        is DetectionResult.Default -> null
                    }
                }
            }
    }

    /**
     * The return inside getOrElse leaves getFaceState itself, giving null for a negative index or
     * one at or past the list size. For example, with two faces, index 2 is null and index 1 wraps
     * the second entry with the size 2 and index 1.
     */
    private fun getFaceState(index: Int, key: String): FaceStateWrapper? =
        getFacesState(key).faces
            .run { FaceStateWrapper(this.getOrElse(index) { return null }, this.size, index) }

    /**
     * Any lookup, including one for an image never passed to detectFaces, adds an empty FacesState
     * for that key.
     */
    private fun getFacesState(key: String) =
        facesStates.getOrPut(key) {
            FacesState()
        }

    // Suspends until the flow reports a success or an error; null if no such value arrives.
    internal suspend fun <R : DetectionResult<*>> StateFlow<R>.firstSuccessOrError(): R? =
        try {
            // A StateFlow delivers its current value first, so a processor that has already
            // finished returns immediately instead of suspending.
            first { it is DetectionResult.Success || it is DetectionResult.Error }
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        }

    /**
     * True only for InProgress tagged with this exact key; InProgress for another image counts as
     * idle, and callers then reset and start their own run.
     */
    private fun StateFlow<DetectionResult<*>>.isInProgress(key: String) =
        value.run { this is DetectionResult.InProgress && imageKey == key }

    // Reuses the stored state only while it belongs to the same image.
    private fun <T> DetectorState<T>?.getState(key: String): DetectorState<T> =
        takeIf { it?.imageKey == key } ?: DetectorState(key)

    /**
     * One box per ML Kit face, in the order of the detection result.
     */
    private fun DetectionResult.Success<List<Face>>.getBoundingBoxes() = data.map { it.boundingBox }
}
