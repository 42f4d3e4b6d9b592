/*
 * Runs one of nine editor background jobs as a suspend function, chosen by the integer code in
 * value. Each constructor packs its arguments into the untyped slots a to d and the int e. invoke
 * casts them back in the branch for that code, so a slot holding the wrong type fails with
 * ClassCastException. Several branches wrap their work in an async trace section. The section gets
 * a fresh id from a shared counter and is always closed in finally. Most branches return Unit, but
 * codes 5 and 6 return detection results.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Trace
import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_ui.widgets.HumansOverlayView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.ImageData as ImageData2

/**
 * Background jobs of the editor screens; [value] selects which job runs.
 */
class SuspendTaskContinuation private constructor(
    private val value: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Uses code 8, which falls to the else branch. Slot c stays null and the size goes in d.
     */
    constructor(aiToolViewModel: AiToolViewModel, file: File, size: Size) :
            this(8, aiToolViewModel, file, null, size, 0)

    /**
     * Uses code 0, with the mask bitmap in d and the body index in e.
     */
    constructor(
        types: EditorToolTypes,
        viewModel: AiBeautyToolsViewModel,
        bitmap: Bitmap,
        index: Int,
        maskBitmap: Bitmap
    ) : this(0, types, viewModel, bitmap, maskBitmap, index)

    /**
     * The caller supplies the code. Slot a is left null, so this fits branches that read only b to
     * d, such as codes 4 to 6.
     */
    constructor(first: Any?, second: Any?, third: Any?, value: Int) :
            this(value, null, first, second, third, 0)

    /**
     * Puts the two arguments in c and d, the slots read by codes 1, 2 and 3.
     */
    constructor(first: Any?, second: Any?, value: Int) :
            this(value, null, null, first, second, 0)

    /**
     * Uses code 7. Arguments are stored out of order: restoredBitmap goes in b, targetBitmap in c
     * and originalBitmap in d, and branch 7 reads them back by those slots.
     */
    constructor(
        index: Int,
        viewModel: RetouchToolsViewModel,
        targetBitmap: Bitmap,
        originalBitmap: Bitmap,
        restoredBitmap: Bitmap
    ) : this(7, viewModel, restoredBitmap, targetBitmap, originalBitmap, index)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (value) {
            0 -> {
                val toolType = a as EditorToolTypes
                val aiBeautyToolsViewModel = b as AiBeautyToolsViewModel
                val bitmap = c as Bitmap
                val index = this.e
                // The order of checks sets priority. A tool type found in both PresetToolTypes.all
                // and TOOL_TYPES is applied as a preset, never blended.
                if (toolType in PresetToolTypes.all) {
                    aiBeautyToolsViewModel.applyPreset(type = toolType, source = bitmap, bodyIndex = index)
                } else if (toolType == EditorToolTypes.Companion.maskTool()) {
                    val maskBitmap = d as Bitmap
                    aiBeautyToolsViewModel.renderPreview(type = toolType, source = bitmap, maskBitmap = maskBitmap, bodyIndex = index)
                } else if (toolType in AiBeautyToolsViewModel.TOOL_TYPES
                ) {
                    aiBeautyToolsViewModel.applyBlend(type = toolType, source = bitmap, bodyIndex = index)
                } else {
                    // Any other tool type only clears the processing flag. The loop retries
                    // compareAndSet until it succeeds, so the flag ends false whatever its earlier
                    // value was.
                    val processingState = aiBeautyToolsViewModel.processing
                    do {
                        val current = processingState.value
                    } while (!processingState.compareAndSet(current, false))
                }
                Unit
            }
            1 -> {
                val detectionCacheRepository = c as DetectionCacheStore
                val imageId = d as String
                // Looks up every stored key for the image and removes each one. An image with no
                // entries removes nothing.
                val keys = detectionCacheRepository.dao.findAllForImage(imageId)
                val it = keys.iterator()
                while (it.hasNext()) {
                    detectionCacheRepository.removeByKey(it.next().cacheKey)
                }
                Unit
            }
            2 -> {
                // Each element is cast to String on removal, so a non-String element throws
                // partway through, after earlier keys are already removed.
                val cacheKeys = c as Collection<*>
                val detectionCacheRepository = d as DetectionCacheStore
                val it = cacheKeys.iterator()
                while (it.hasNext()) {
                    detectionCacheRepository.removeByKey(it.next() as String)
                }
                Unit
            }
            3 -> {
                val fixEffectManager = c as FixEffectManager
                val fixToolsViewModel = d as FixToolsViewModel
                // The counter gives each async trace section its own id, so overlapping sections
                // of the same name stay distinct.
                val trackId = TraceIds.counter.incrementAndGet()
                val traceSection = "FixToolsViewModel.loadMasks"
                Trace.beginAsyncSection(BufferUtils2.sectionName(traceSection), trackId)
                try {
                    val masksMap = fixEffectManager.loadMasks()
                    // Loading happens before clear, so if loadMasks throws, the old masks are left
                    // untouched. Otherwise the whole map is replaced.
                    fixToolsViewModel.masks.clear()
                    fixToolsViewModel.masks.putAll(masksMap)
                } finally {
                    BufferUtils2.endAsyncSection(trackId, traceSection)
                }
                Unit
            }
            4 -> {
                val humansOverlayView = b as HumansOverlayView
                val humansMasksData = c as HumansMasksData
                val overlayTarget = d as OverlayTarget
                val trackId = TraceIds.counter.incrementAndGet()
                val traceSection = "HumansOverlayView.createColoredBitmapAsync"
                Trace.beginAsyncSection(BufferUtils2.sectionName(traceSection), trackId)
                try {
                    // The colored bitmap is built on the caller's context. ColoredBitmapTask then
                    // runs on the held dispatcher plus extraContext, and the trace section covers
                    // both steps.
                    val coloredBitmap = HumansOverlayView.createColoredBitmap(humansOverlayView, humansMasksData)
                    val context = DispatcherHolder.dispatcher.plus(CoroutineDispatchers.extraContext)
                    val continuation = ColoredBitmapTask(
                        humansOverlayView,
                        humansMasksData,
                        coloredBitmap,
                        overlayTarget,
                        null,
                        4
                    )
                    CoroutineLauncher.withContext(context, continuation)
                } finally {
                    BufferUtils2.endAsyncSection(trackId, traceSection)
                }
                Unit
            }
            5 -> {
                val detectionManager = b as DetectionManager
                // The segmenter is reset before every request, and the reset runs outside the
                // traced section.
                val segmenterHolder = detectionManager.bodySegmenter
                (segmenterHolder.value as Segmenter).reset()
                val imageData = c as ImageData2
                val bounds = d as RectF
                val trackId = TraceIds.counter.incrementAndGet()
                val traceSection = "DetectionManager.bodyPoints"
                Trace.beginAsyncSection(BufferUtils2.sectionName(traceSection), trackId)
                try {
                    val segmenter = segmenterHolder.value as Segmenter
                    // Returns from inside try. The finally block still closes the trace section
                    // before the value reaches the caller.
                    return segmenter.process(BodyPointsRequest(imageData, bounds))
                } finally {
                    BufferUtils2.endAsyncSection(trackId, traceSection)
                }
            }
            6 -> {
                val detectionManager = b as DetectionManager
                val imageData = c as ImageData2
                val facesData = d as FacesDetectionData
                // Detection only runs again when the stored result does not belong to this image.
                if (DetectionManager.isStaleEntry(detectionManager, detectionManager.humansDetector().result, imageData.id)) {
                    // Reset comes first and faces are set before detect, so this detection run
                    // uses the faces data passed in.
                    detectionManager.humansDetector().reset()
                    detectionManager.humansDetector().faces = facesData
                    val trackId = TraceIds.counter.incrementAndGet()
                    val traceSection = "DetectionManager.humans"
                    Trace.beginAsyncSection(BufferUtils2.sectionName(traceSection), trackId)
                    try {
                        detectionManager.humansDetector().detect(imageData)
                    } finally {
                        BufferUtils2.endAsyncSection(trackId, traceSection)
                    }
                }
                // Both paths await the detector's result. When the entry is not stale, this
                // returns the stored result without detecting again.
                return BufferUtils2.awaitValue(detectionManager.humansDetector().result)
            }
            7 -> {
                val retouchToolsViewModel = a as RetouchToolsViewModel
                val retouchContinuation = RetouchSaveTask(
                    1,
                    retouchToolsViewModel,
                    c as Bitmap,
                    d as Bitmap,
                    b as Bitmap,
                    null
                )
                // The save task runs on the io dispatcher and yields three Uris. These become the
                // first three fields of the second StrokeState.
                val uris = CoroutineLauncher.withContext(CoroutineDispatcher2.io, retouchContinuation) as Triple<*, *, *>

                // Brush size is converted to pixels and truncated to Int; for example, 12.7
                // becomes 12.
                val toolState = retouchToolsViewModel.sizeScale.toPixels(retouchToolsViewModel.brushSize).toInt()
                val capsule1 = StrokeState(toolState, 55)
                val toolOption = retouchToolsViewModel.toolOptions.selected.value
                // Copies the current strokes into a new set, so duplicates collapse and the
                // history entry keeps its own collection.
                val sortedStrokes = retouchToolsViewModel.strokesStore.current().strokes.value.toSet()
                val capsule2 = StrokeState(
                    uris.first as Uri,
                    uris.second as Uri,
                    uris.third as Uri,
                    this.e,
                    toolOption,
                    sortedStrokes
                )
                // Both states are pushed together as one history entry.
                retouchToolsViewModel.history.push(StrokeEntry(capsule1, capsule2))
                return Unit
            }
            else -> {
                val aiToolViewModel = a as AiToolViewModel
                val file = b as File

                val requestSize = d as Size

                val activeUriMap = aiToolViewModel.backgroundJobs
                val currentImagePath = aiToolViewModel.logTag
                val dispatcherProvider = aiToolViewModel.dispatchers

                // Decoding runs on the io dispatcher. A null bitmap means the file could not be
                // decoded, so the branch logs and posts an error, then returns without any
                // background lookup.
                val requestedBitmap = CoroutineLauncher.withContext(
                    dispatcherProvider.io(),
                    ActiveImageUpdateCoroutine(file, aiToolViewModel, requestSize, null, 29)
                ) as Bitmap?

                if (requestedBitmap == null) {
                    Logger4.tag(currentImagePath)
                    Logger4.error("cannot decode %s for apply", file)
                    aiToolViewModel.errors.post(ToolError.SomethingWentWrong)
                    return Unit
                }

                val deferredBeforeLookup = activeUriMap[file.path]
                // Sampled before the await below and used only in the debug log.
                val backgroundAlreadyLoaded = deferredBeforeLookup != null && deferredBeforeLookup.r0()

                val deferredBackground = activeUriMap[file.path]
                // Waits for the background job stored under this file path. If there is no entry,
                // or the job gives null, the background is built from the decoded bitmap on the
                // default dispatcher.
                var cachedBackground = deferredBackground?.await() as BackgroundData?

                if (cachedBackground == null) {
                    cachedBackground = CoroutineLauncher.withContext(
                        dispatcherProvider.getDefault(),
                        BitmapUploadJob(requestedBitmap, null, 1)
                    ) as BackgroundData?
                }

                Logger4.tag(currentImagePath)
                Logger4.debug("apply: background was ready=%s", backgroundAlreadyLoaded)

                // Posts the decoded bitmap together with its background, which can still be null
                // if the upload job returned null.
                aiToolViewModel.backgroundResult.post(
                    BitmapRequestResult(
                        requestedBitmap,
                        cachedBackground
                    )
                )
                return Unit
            }
        }
    }
}
