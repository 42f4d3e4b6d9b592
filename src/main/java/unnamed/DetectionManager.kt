/*
 * Runs a set of image detectors for a keyed image and caches their results, answering typed result
 * requests through load. Most per-person results start from detectHumans, which runs face
 * detection, then human segmentation, and caches one DetectionEntry per image key. Image-wide
 * masks (hair/beard, skin, body parts) are computed once per image, split per person with
 * bitmapToFrame, and stored on each person's item, so a later request for another person skips the
 * model. Each model is created lazily on first access and may be released after use by
 * releaseIfConstrained, depending on device level and memory pressure. A stored state holding a
 * result is reused and an idle state triggers a run, while a failed state is rerun by some paths
 * and yields null in others; addTags and loadAll drop cached states.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Trace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * settings is compared against DeviceMemoryLevel values, memoryLevel supplies the current
 * MemoryPressure, and trace receives plain diagnostic strings; together they decide whether models
 * are kept after use.
 */
class DetectionManager(
    private val context: Context,
    private val threadPool: AssetLoader2,
    private val dispatchers: DispatcherProvider,
    private val settings: DeviceMemoryLevel,
    private val memoryLevel: MemoryMonitor,
    private val trace: StringCallback,
    private val bitmapProcessor: BitmapProcessor
) : BitmapStore {

    // Clothing state, kept for a single image only.
    var cachedEntry: PendingEntry? = null
    /**
     * Holds the most recent background job started by clear, prewarm or retainTags; each of these
     * cancels the previous job before launching its own, so only the latest one is tracked.
     */
    var contextBitmapToFileJob: Job? = null

    /**
     * The default dispatcher limited to a parallelism of one makes blocks launched on this scope
     * run one at a time rather than concurrently.
     */
    private val scope =
        CoroutineScope(
            dispatchers.default.limitedParallelism(1) + CoroutineScopes.createJob()
        )

    /**
     * Each model sits behind its own lazy holder so it is only built on first use; callers check
     * isInitialized before reset or release so that clearing never builds a model just to discard
     * it.
     */
    private val lazyTracker = lazy(DetectorProvider(this, 0))

    /**
     * The typed getters cast the lazy value on each access, so reading one of them creates the
     * model if it does not exist yet.
     */
    private val tracker: ImageProcessor get() = lazyTracker.value as ImageProcessor

    private val lazyLoader = lazy(DetectorProvider(this, 1))

    private val loader: EyesDetector get() = lazyLoader.value as EyesDetector

    private val lazyHairBeard = lazy(DetectorProvider(this, 2))

    private val hairBeard: HairBeardSegmenter get() = lazyHairBeard.value as HairBeardSegmenter

    private val lazyBackground = lazy(DetectorProvider(this, 3))

    private val background: BackgroundSegmenter get() = lazyBackground.value as BackgroundSegmenter

    private val lazySkin = lazy(DetectorProvider(this, 4))

    private val skin: SkinSegmenter get() = lazySkin.value as SkinSegmenter

    private val lazyWarmer = lazy(DetectorProvider(this, 5))

    private val lazyDemographics = lazy(DetectorProvider(this, 6))

    private val demographics: DemographicsDetector get() = lazyDemographics.value as DemographicsDetector

    private val lazyHumans = lazy(DetectorProvider(this, 7))

    private val humans: HumansDetector get() = lazyHumans.value as HumansDetector

    private val lazyBodyParts = lazy(DetectorProvider(this, 8))

    private val bodyParts: SegmentationModel get() = lazyBodyParts.value as SegmentationModel

    /**
     * Only these types can be released by releaseIfConstrained; the metrics, tracker and warmer
     * models have no entry, so they stay loaded until loadAll resets them.
     */
    private val detectorsByType = mapOf(
        DetectionType.HUMANS to lazyHumans,
        DetectionType.HAIR_BEARD to lazyHairBeard,
        DetectionType.SKIN to lazySkin,
        DetectionType.BACKGROUND to lazyBackground,
        DetectionType.EYES to lazyLoader,
        DetectionType.DEMOGRAPHICS to lazyDemographics,
        DetectionType.BODY_PARTS to lazyBodyParts
    )

    private val lazyMetrics = lazy(DetectorProvider(this, 9))

    private val metrics: FaceDetectorHelper get() = lazyMetrics.value as FaceDetectorHelper

    // Face detection states by image key.
    private val hairCache = KeyedCache<String, ModelState>(3)

    // Human segmentation entries by image key.
    private val maskCache = KeyedCache<String, DetectionEntry>(3)

    // Cache for hair/beard results.
    private val humanCache = KeyedCache<String, PendingEntry>(3)

    // Cache for background results.
    private val backgroundCache = KeyedCache<String, PendingEntry>(3)

    // Cache for skin results.
    private val skinCache = KeyedCache<String, PendingEntry>(3)

    // Cache for body parts results.
    private val bodyPartsCache = KeyedCache<String, PendingEntry>(3)

    /**
     * Wraps the input with the full normalized rectangle from (0,0) to (1,1), meaning the whole
     * image.
     */
    private fun wholeFrame(input: ImageInput): FrameInput {
        return FrameInput(input, RectF(0f, 0f, 1f, 1f))
    }

    // Blacks out every pixel of the image that lies outside the given person's own mask.
    private fun applyEyesMask(
        source: ImageInput,
        entry: DetectionEntry,
        personIndex: Int
    ): ImageInput {
        // With zero or one person nothing is masked and the source is returned unchanged.
        val items = entry.items
        if (items.size > 1) {
            // The per-person masks are derived once from the human bitmaps and stored on the
            // entry, so later calls for other people reuse them.
            var masks = entry.resolvedMasks
            if (masks == null) {
                val bitmaps = items.map { it.item.bitmap }
                masks = if (bitmaps.size > 1) {
                    bitmapToFrame(mergeMasks(bitmaps), bitmaps, 0f)
                } else bitmaps
                entry.resolvedMasks = masks
            }
            // An index past the mask list falls through and returns the source unchanged.
            val own = masks.getOrNull(personIndex)
            if (own != null) {
                val image = source.image
                val width = image.width
                val height = image.height
                // The mask is scaled with filtering to the image size when they differ; the scaled
                // copy is recycled right after its pixels are read, while the original stays alive
                // because it is cached on the entry.
                val resizedOwn = if (own.width == width && own.height == height) {
                    own
                } else Bitmap.createScaledBitmap(own, width, height, true)

                val count = width * height
                val pixels = IntArray(count)
                image.getPixels(pixels, 0, width, 0, 0, width, height)

                val owners = IntArray(count)
                resizedOwn.getPixels(owners, 0, width, 0, 0, width, height)
                if (resizedOwn !== own) {
                    resizedOwn.recycle()
                }

                for (i in 0 until count) {
                    // The red channel of the mask pixel decides ownership: 0xFF800000 has red 0x80
                    // and the pixel is kept, while 0xFF000000 has red 0 and the pixel becomes
                    // opaque black.
                    if ((owners[i] shr 16 and 0xFF) <= 0) pixels[i] = 0xFF000000.toInt()
                }

                val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                result.setPixels(pixels, 0, width, 0, 0, width, height)
                // The result is a new ARGB_8888 bitmap under the same key, so caches keyed by
                // image key treat it as the same image.
                return ImageInput(source.key, result)
            }
        }
        return source
    }

    private fun isForOtherKey(flow: StateFlow<*>, key: String): Boolean {
        val value = flow.value
        // A value that is not a KeyedState gives a null key, which never equals key, so such a
        // flow counts as being for another key.
        return (value as? KeyedState)?.key != key
    }

    // Grows the normalized bounds by 8% per side, clamped to [0, 1].
    private fun expandBounds(bounds: RectF): RectF {
        // For bounds (0.1, 0.2, 0.5, 0.6) the width and height are both 0.4, so dx and dy are
        // 0.032 and the result is (0.068, 0.168, 0.532, 0.632).
        val dx = bounds.width() * 0.08f
        val dy = bounds.height() * 0.08f
        return RectF(
            (bounds.left - dx).coerceAtLeast(0f),
            (bounds.top - dy).coerceAtLeast(0f),
            (bounds.right + dx).coerceAtMost(1f),
            (bounds.bottom + dy).coerceAtMost(1f)
        )
    }

    /**
     * Builds an entry that already holds the human result, with one item per segment in order, so
     * a later detectHumans for this key returns it from maskCache without running segmentation.
     */
    private fun createEntry(humanData: AllHumansMask): DetectionEntry {
        val entry = DetectionEntry()
        entry.state.value = ResultWrapper2(humanData)
        for (segment in humanData.segments) {
            entry.items.add(DetectionItem(segment))
        }
        return entry
    }

    /**
     * Produces the hair/beard result for one person; onSucceed picks the result type, so hair and
     * beard requests share one model run and one cache entry.
     */
    private suspend fun detectEyes(
        input: ImageInput,
        personIndex: Int,
        onSucceed: (HairBeardDetectedData) -> DetectionResult?
    ): DetectionResult? {
        val humans = detectHumans(input)
        // A person index with no segmented human returns null before any model work.
        val personData = humans.items.getOrNull(personIndex) ?: return null
        // Once any request has filled hairBeard for this image, every person already has it and
        // the model is skipped.
        if (personData.hairBeard == null) {
            val imageKey = input.key
            val maskEntry = humanCache.get(imageKey) ?: PendingEntry(imageKey)
                .also { humanCache.put(imageKey, it) }

            val state = maskEntry.state.value
            // A stored result is reused; idle or failed states run the segmenter, and any other
            // state returns null without running it.
            val detected = when (state) {
                is ResultWrapper2 -> state.data as HairBeardDetectedData
                is IdleState, is Failure -> {
                    // A failed entry is set back to idle and the segmenter is reset before the
                    // retry, so the retry starts from a clean model.
                    if (state is Failure) {
                        maskEntry.state.update { IdleState }
                        hairBeard.reset()
                    }
                    val newState = withContext(
                        dispatchers.default,
                        DetectorCoroutine(this, imageKey, input, null, 2)
                    ) as ModelState?
                    if (newState != null) {
                        // The new state is stored even when it is not a result, so a failure is
                        // remembered and triggers a reset on the next call.
                        maskEntry.state.update { newState }
                        (newState as? ResultWrapper2)?.data as HairBeardDetectedData?
                    } else null
                }
                else -> null
            } ?: return null

            val humanBitmaps = humans.items.map { it.item.bitmap }

            // Indexing eyesMasks and eyebrowsMasks by person relies on bitmapToFrame returning at
            // least one mask per human bitmap, in the same order.
            val eyesMasks = bitmapToFrame(detected.eyesData.mask, humanBitmaps, 0.25f)
            val eyebrowsMasks = bitmapToFrame(detected.eyebrowsData.mask, humanBitmaps, 0f)

            // Every person gets their share at once, so a later call for another index finds
            // hairBeard already set.
            humans.items.forEachIndexed { i, data ->
                data.hairBeard = HairBeardDetectedData(
                    EyesData(eyesMasks[i]),
                    EyebrowsData(eyebrowsMasks[i])
                )
            }
            releaseIfConstrained(DetectionType.HAIR_BEARD)
        }

        // Because the lambda's return is non-local, a null from onSucceed is returned as is.
        personData.hairBeard?.let { return onSucceed(it) }
        return null
    }

    private suspend fun detectHumans(input: ImageInput): DetectionEntry {
        // A cached entry is returned whatever its state, so a stored failure is not rerun until
        // addTags or loadAll removes it.
        maskCache.get(input.key)?.let { return it }
        val entry = DetectionEntry()
        // Face detection runs first and its data, possibly null, is handed to the segmentation
        // task.
        val faces = detectEyesInternal(input)
        val result = withContext(
            dispatchers.default,
            SuspendTaskContinuation(this, input, faces, null, 6)
        ) as ModelState?
        if (result != null) {
            // A non-result state is still stored on the entry, while the item list is rebuilt only
            // from a successful result.
            entry.state.update { result }
            if (result is ResultWrapper2) {
                entry.items.clear()
                for (segment in (result.data as AllHumansMask).segments) {
                    entry.items.add(DetectionItem(segment))
                }
            }
        }
        releaseIfConstrained(DetectionType.HUMANS)
        // The entry is cached even when segmentation gave null, so the next call returns this
        // empty entry without rerunning.
        maskCache.put(input.key, entry)
        return entry
    }

    private suspend fun detectEyesInternal(input: ImageInput): FacesDetectionData? {
        // Only a cached result short-circuits; a cached failure or other state is rerun.
        val cached = hairCache.get(input.key)
        if (cached is ResultWrapper2) return cached.data as FacesDetectionData
        val cal = withContext(
            dispatchers.default,
            JsonCallback(this, input, null, 14)
        ) as ModelState?
        if (cal != null) {
            // Any non-null state is cached, but only a result is returned; everything else yields
            // null.
            hairCache.put(input.key, cal)
            if (cal is ResultWrapper2) return cal.data as FacesDetectionData
        }
        return null
    }

    /**
     * Same flow as detectEyes but for skin masks: one model run per image, then split per person
     * and stored on each item.
     */
    private suspend fun detectSkin(
        input: ImageInput,
        personIndex: Int
    ): SkinDetectionResult? {
        val humans = detectHumans(input)
        val item = humans.items.getOrNull(personIndex) ?: return null
        if (item.skin == null) {
            val key = input.key
            val entry = skinCache.get(key) ?: PendingEntry(key)
                .also { skinCache.put(key, it) }
            val s = entry.state.value
            val data = when (s) {
                is ResultWrapper2 -> s.data as SkinData
                is IdleState, is Failure -> {
                    if (s is Failure) {
                        entry.state.update { IdleState }
                        // The skin model is reset after a failure so the rerun starts clean.
                        skin.reset()
                    }
                    val r = withContext(
                        dispatchers.default,
                        DetectionSectionCoroutine(this, key, input, null, 1)
                    ) as ModelState?
                    if (r != null) {
                        entry.state.update { r }
                        (r as? ResultWrapper2)?.data as SkinData?
                    } else null
                }
                else -> null
            } ?: return null

            val humanBitmaps = humans.items.map { it.item.bitmap }
            // The try/finally keeps the trace section balanced even if splitting the masks throws.
            Trace.beginSection(BufferUtils2.traceName("DetectionManager.skin.intersectMasks"))
            val skinMasks: List<Bitmap>
            try {
                skinMasks = bitmapToFrame(data.mask, humanBitmaps, 0f)
            } finally {
                Trace.endSection()
            }
            // Relies on skinMasks holding one mask per person in item order.
            humans.items.forEachIndexed { i, d ->
                d.skin = SkinData(skinMasks[i])
            }
            releaseIfConstrained(DetectionType.SKIN)
        }
        // If the model produced nothing, item.skin stays null and the result is null.
        return item.skin?.let { SkinDetectionResult(it) }
    }

    // Releases the type's model after use, depending on the device level and memory pressure.
    private fun releaseIfConstrained(type: DetectionType) {
        // Pressure is read before the decision; the trace message is sent for each call whether or
        // not a release happens.
        val pressure = memoryLevel.currentPressure()
        trace.accept("releaseAfterUseIfConstrained:$type")
        when (settings) {
            // A HIGH device keeps every model unless pressure has reached HIGH.
            DeviceMemoryLevel.HIGH -> if (pressure < MemoryPressure.HIGH) return
            // A MEDIUM device keeps only the human model below HIGH pressure; every other type is
            // released right after use.
            DeviceMemoryLevel.MEDIUM -> if (type == DetectionType.HUMANS && pressure < MemoryPressure.HIGH) return
            // A LOW device always releases.
            DeviceMemoryLevel.LOW -> Unit
        }

        val detector = detectorsByType[type] ?: return
        // A model that was never created is not touched, which avoids building it just to release
        // it.
        if (!detector.isInitialized()) return
        (detector.value as Releasable?)?.release()
    }

    /**
     * Cancels any running background job and starts a new one on the single-parallelism scope;
     * cancel does not wait for the old job to finish.
     */
    override fun clear() {
        contextBitmapToFileJob?.cancel()
        contextBitmapToFileJob = scope.launch(block = BitmapToFileTask(this, null, 12))
    }

    /**
     * Dispatches on the requested result class; index is the person index and is ignored for face,
     * all-humans, background and clothing requests.
     */
    override suspend fun load(input: ImageInput, kind: KClass<*>, index: Int): DetectionResult? {
        return when (kind) {
            FaceDetectionResult::class -> detectHuman(input)

            AllHumansDetectionResult::class -> {
                val state = detectHumans(input).state.value
                if (state is ResultWrapper2) {
                    AllHumansDetectionResult(state.data as AllHumansMask)
                } else null
            }

            FaceContourDetectionResult::class -> detectWithCallback(
                input,
                index,
            ) { FaceContourDetectionResult(it) }

            TeethDetectionResult::class -> detectWithCallback(
                input,
                index,
            ) { TeethDetectionResult(it) }

            EyesDetectionResult::class -> detectAge(input, index)

            BodyExtraDetectionResult::class -> detectFaceQuality(input, index)

            BodyPartsDetectionResult::class -> detectSomething(
                input,
                index
            )

            HairDetectionResult::class -> detectEyes(input, index) { HairDetectionResult(it) }
            BeardDetectionResult::class -> detectEyes(input, index) { BeardDetectionResult(it) }

            BackgroundDetectionResult::class -> detectBackground(
                input
            )

            SkinDetectionResult::class -> detectSkin(
                input,
                index
            )

            ClothingDetectionResult::class -> detectHeadTransparency(
                input
            )

            else -> throw DetectionError("Unknown detection error!", 0)
        }
    }

    override suspend fun loadWithOptions(
        imageKey: String,
        humanData: AllHumansMask,
        imageBitmap: Bitmap?
    ) {
        // The supplied human data replaces any cached segmentation for the key, so later
        // per-person requests use these segments.
        maskCache.put(imageKey, createEntry(humanData))
        // Without a bitmap only the human entry is replaced and the other caches are left as they
        // are.
        if (imageBitmap == null) return

        // Only entries that already exist in the skin, hair/beard and body-parts caches are handed
        // to runExclusive; none are created here.
        skinCache.get(imageKey)?.let {
            ExceptionUtils.runExclusive(it, ResultStoreCoroutine(this, imageBitmap, imageKey, null, 0))
        }
        humanCache.get(imageKey)?.let {
            ExceptionUtils.runExclusive(it, ResultStoreCoroutine(this, imageBitmap, imageKey, null, 1))
        }
        bodyPartsCache.get(imageKey)?.let {
            ExceptionUtils.runExclusive(it, ResultStoreCoroutine(this, imageBitmap, imageKey, null, 2))
        }
    }

    override suspend fun loadWithMasks(
        imageKey: String,
        humanData: AllHumansMask,
        masks: MaskBundle
    ) {
        // Like loadWithOptions, but the existing cache entries receive the supplied mask bundle
        // instead of a bitmap.
        maskCache.put(imageKey, createEntry(humanData))

        skinCache.get(imageKey)?.let {
            ExceptionUtils.runExclusive(it, MaskStoreCoroutine(this, masks, imageKey, null, 0))
        }
        humanCache.get(imageKey)?.let {
            ExceptionUtils.runExclusive(it, StoreBlock(this, masks, imageKey, null, 7))
        }
        bodyPartsCache.get(imageKey)?.let {
            ExceptionUtils.runExclusive(it, MaskStoreCoroutine(this, masks, imageKey, null, 1))
        }
    }

    /**
     * Drops cached states for the given result classes under one key; hair and beard share one
     * cache, so either class clears both.
     */
    override fun addTags(imageKey: String, name: Set<KClass<*>>) {
        // Contour, teeth, eyes and body-extra states live on the per-person items of the human
        // entry, so they are only dropped when that entry is removed here.
        if (AllHumansDetectionResult::class in name) {
            maskCache.remove(imageKey)
        }
        if (FaceDetectionResult::class in name) {
            hairCache.remove(imageKey)
        }
        if (BackgroundDetectionResult::class in name) {
            backgroundCache.remove(imageKey)
        }
        if (HairDetectionResult::class in name ||
            BeardDetectionResult::class in name
        ) {
            humanCache.remove(imageKey)
        }
        if (SkinDetectionResult::class in name) {
            skinCache.remove(imageKey)
        }
        if (BodyPartsDetectionResult::class in name) {
            bodyPartsCache.remove(imageKey)
        }
        if (ClothingDetectionResult::class in name) {
            // The clothing slot is cleared only when it belongs to this key; a slot for another
            // image stays.
            if (cachedEntry?.imageKey == imageKey) {
                cachedEntry = null
            }
        }
    }

    /**
     * Replaces any running background job with a prewarm for the given classes on the serial
     * scope.
     */
    override fun prewarm(name: Set<KClass<*>>) {
        contextBitmapToFileJob?.cancel()
        contextBitmapToFileJob = scope.launch(block = PrewarmTask(this, name, null, 11))
    }

    /**
     * Copies each cache entry from the old key to the new key by reference; the old key keeps its
     * entries, so both keys share the same state objects.
     */
    override fun replaceImageWithMask(
        input: ImageInput,
        newToken: ImageInput
    ) {
        val newKey = newToken.key
        val oldKey = input.key
        hairCache.get(oldKey)?.let { hairCache.put(newKey, it) }
        maskCache.get(oldKey)?.let { maskCache.put(newKey, it) }
        humanCache.get(oldKey)?.let { humanCache.put(newKey, it) }
        backgroundCache.get(oldKey)?.let { backgroundCache.put(newKey, it) }
        skinCache.get(oldKey)?.let { skinCache.put(newKey, it) }
        bodyPartsCache.get(oldKey)?.let { bodyPartsCache.put(newKey, it) }
        // The single clothing entry is rekeyed in place rather than copied, so it no longer
        // answers for the old key.
        if (cachedEntry?.imageKey == oldKey) {
            cachedEntry?.imageKey = newKey
        }
    }

    override fun retainTags(name: Set<KClass<*>>) {
        val pressure = memoryLevel.currentPressure()
        trace.accept("prewarmAsync:" + name.joinToString(","))
        // Skipped on a LOW device or at HIGH pressure or above; otherwise any running background
        // job is cancelled and a new one launched.
        if (settings == DeviceMemoryLevel.LOW || pressure >= MemoryPressure.HIGH) return
        contextBitmapToFileJob?.cancel()
        contextBitmapToFileJob = scope.launch(block = SuspendBlockRunner(name, this, null, 14))
    }

    override suspend fun loadAll() {
        // Face and human states are dropped first, then every model already created is reset, then
        // the remaining caches and the clothing slot are cleared.
        hairCache.clear()
        maskCache.clear()

        if (lazyMetrics.isInitialized()) metrics.reset()

        if (lazyTracker.isInitialized()) tracker.reset()

        // The eyes detector is not reset; only the landmarks set by detectAge are cleared, so the
        // next eyes run needs a fresh contour.
        if (lazyLoader.isInitialized()) loader.eyeLandmarks = null

        if (lazyBackground.isInitialized()) background.reset()

        if (lazyHairBeard.isInitialized()) hairBeard.reset()

        if (lazySkin.isInitialized()) skin.reset()

        // The warmer has no typed getter, so its cleanup runs as a separate task on the default
        // dispatcher and loadAll waits for it.
        if (lazyWarmer.isInitialized()) {
            withContext(dispatchers.default, ReleaseTask(this, null, 16))
        }

        if (lazyDemographics.isInitialized()) demographics.reset()

        if (lazyHumans.isInitialized()) humans.reset()

        if (lazyBodyParts.isInitialized()) bodyParts.reset()

        humanCache.clear()
        backgroundCache.clear()
        skinCache.clear()

        cachedEntry = null
        bodyPartsCache.clear()
    }

    private suspend fun detectBackground(input: ImageInput): BackgroundDetectionResult? {
        val key = input.key
        val entry = backgroundCache.get(key) ?: PendingEntry(key)
            .also { backgroundCache.put(key, it) }
        // The detection task is invoked directly below, on the caller's context, rather than
        // through withContext.
        val detect: suspend () -> Any? = SegmentationCoroutine(this, key, input, null, 0)

        val s = entry.state.value
        // A result is reused; idle and failed states go on to run; any other state returns null.
        when (s) {
            is ResultWrapper2 -> return BackgroundDetectionResult(s.data as Annotation2)
            is IdleState, is Failure -> {}
            else -> return null
        }

        if (s is Failure) {
            entry.state.update { IdleState }
            background.reset()
        }

        // A first attempt that is null, failed or otherwise not a result causes one reset and one
        // more attempt; the second outcome is kept whatever it is.
        val first = detect() as ModelState?
        val result = if (first is ResultWrapper2) {
            first
        } else {
            // One retry with a freshly reset model.
            background.reset()
            detect() as ModelState?
        }
        // The model is considered for release only when a state came back, and the failed state is
        // stored so the next call resets first.
        if (result != null) {
            entry.state.update { result }
            releaseIfConstrained(DetectionType.BACKGROUND)
            if (result is ResultWrapper2) {
                return BackgroundDetectionResult(result.data as Annotation2)
            }
        }
        return null
    }

    /**
     * Returns the body-extra points for one person, computed from that person's bounds and stored
     * on the person's own flow.
     */
    private suspend fun detectFaceQuality(
        input: ImageInput,
        personIndex: Int
    ): BodyExtraDetectionResult? {
        val humans = detectHumans(input)
        val personData = humans.items.getOrNull(personIndex) ?: return null
        val item = personData.item
        val features = item.bounds()
        // A person with empty bounds returns null without running anything.
        if (features.isEmpty) return null

        val flow = personData.bodyExtraFlow
        val current = flow.value
        when (current) {
            is ResultWrapper2 -> return BodyExtraDetectionResult(current.data as BodyShapePoints)
            is IdleState, is Failure -> {}
            else -> return null
        }

        val s = withContext(
            dispatchers.default,
            SuspendTaskContinuation(this, input, features, null, 5)
        ) as ModelState
        // Any returned state, failure included, replaces the flow value; a failure lets the next
        // call try again.
        flow.update { s }
        if (s is ResultWrapper2) {
            val q = s.data as BodyShapePoints?
            if (q != null) return BodyExtraDetectionResult(q)
        }
        return null
    }

    /**
     * Body-parts masks for one person: one model run per image, with one retry after a failed
     * attempt, then the whole mask, each named part and the extra mask are split per person.
     */
    private suspend fun detectSomething(
        input: ImageInput,
        index: Int
    ): BodyPartsDetectionResult? {
        val humans = detectHumans(input)
        val item = humans.items.getOrNull(index) ?: return null
        if (item.bodyParts == null) {
            val key = input.key
            val entry = bodyPartsCache.get(key) ?: PendingEntry(key)
                .also { bodyPartsCache.put(key, it) }
            val detect: suspend () -> Any? = SegmentationCoroutine(this, key, input, null, 1)

            val s = entry.state.value
            val masks = when (s) {
                is ResultWrapper2 -> s.data as BodyPartMap
                is IdleState, is Failure -> {
                    if (s is Failure) {
                        entry.state.update { IdleState }
                        bodyParts.reset()
                    }
                    // A first attempt that is not a result causes a model reset and exactly one
                    // more attempt.
                    val first = detect() as ModelState?
                    val r = if (first is ResultWrapper2) {
                        first
                    } else {
                        // One retry with a freshly reset model.
                        bodyParts.reset()
                        detect() as ModelState?
                    }
                    if (r != null) {
                        entry.state.update { r }
                        (r as? ResultWrapper2)?.data as BodyPartMap?
                    } else null
                }
                else -> null
            } ?: return null

            val bodyFrame: List<Bitmap>
            val partMasksByName: Map<*, List<Bitmap>>
            val extraMasks: List<Bitmap>

            // The section is ended in finally so an exception while splitting masks leaves tracing
            // balanced.
            Trace.beginSection(BufferUtils2.traceName("DetectionManager.bodyParts.intersectMasks"))
            try {
                val humanBitmaps = humans.items.map { it.item.bitmap }
                bodyFrame = bitmapToFrame(masks.mask, humanBitmaps, 0f)
                // Each named part is split separately, giving every name a list with one mask per
                // person.
                partMasksByName = masks.parts.mapValues { (_, partBmp) ->
                    bitmapToFrame(partBmp.bitmap, humanBitmaps, 0f)
                }
                extraMasks = bitmapToFrame(masks.extra, humanBitmaps, 0f)
            } finally {
                Trace.endSection()
            }

            // For person i the i-th mask is taken from the whole-mask list, from every part list
            // and from the extra list, which relies on each list matching the number of people.
            humans.items.forEachIndexed { i, data ->
                val parts = partMasksByName.mapValues { (_, partMasks) -> PartBitmap(partMasks[i]) }
                data.bodyParts = BodyPartMap(bodyFrame[i], parts, extraMasks[i])
            }
            releaseIfConstrained(DetectionType.BODY_PARTS)
        }

        return item.bodyParts?.let { BodyPartsDetectionResult(it) }
    }

    /**
     * Clothing results are kept in a single slot for one image; a request for another key replaces
     * the slot and discards the earlier result.
     */
    private suspend fun detectHeadTransparency(
        input: ImageInput
    ): ClothingDetectionResult? {
        val key = input.key
        val cached = cachedEntry
        val entry = if (cached != null && cached.imageKey == key) cached else PendingEntry(key)
            .also { cachedEntry = it }

        val s = entry.state.value
        if (s is ResultWrapper2) return ClothingDetectionResult(s.data as FaceAgeGender)
        // Only an idle entry triggers detection; a failed or other non-result state returns null
        // until the entry is cleared.
        if (s !is IdleState) return null

        val r = withContext(
            dispatchers.default,
            DetectorCoroutine(this, key, input, null, 1)
        ) as ModelState?
        if (r != null) {
            entry.state.update { r }
            if (r is ResultWrapper2) return ClothingDetectionResult(r.data as FaceAgeGender)
        }
        return null
    }

    /**
     * Returns eye landmarks for one person; it needs the person's contour, which it computes if
     * missing and which it shares with contour and teeth requests through contourFlow.
     */
    private suspend fun detectAge(
        input: ImageInput,
        personIndex: Int
    ): EyesDetectionResult? {
        val humans = detectHumans(input)
        val personData = humans.items.getOrNull(personIndex) ?: return null
        val item = personData.item
        val features = item.bounds()
        if (features.isEmpty) return null

        val contourFlow = personData.contourFlow
        val eyesFlow = personData.eyesFlow
        val s = eyesFlow.value
        // A stored eyes result is returned without touching the contour or the detector.
        if (s is ResultWrapper2) return EyesDetectionResult(s.data as FaceLandmarks2)

        val contourState = contourFlow.value
        // A stored contour is reused and an idle one is computed and stored; a failed contour
        // returns null here.
        val contour = when (contourState) {
            is ResultWrapper2 -> contourState.data as ToolConfig
            is IdleState -> {
                val computed = withContext(
                    dispatchers.default,
                    ContourComputation(
                        this,
                        input,
                        humans,
                        personIndex,
                        features,
                        null,
                        0
                    )
                ) as ModelState
                contourFlow.update { computed }
                (computed as? ResultWrapper2)?.data as ToolConfig?
            }
            else -> null
        } ?: return null

        val contourResult = contour.shape
        // The landmarks must be set on the shared detector before detectEyes runs, because that
        // call reads the left and right eye contours taken from this person.
        loader.eyeLandmarks = EyesContoursData(contourResult.leftEye, contourResult.rightEye)
        val s4 = loader.detectEyes(input) as ModelState
        // Any state returned by the detector is stored, so a failure is kept on eyesFlow and the
        // next call runs again.
        eyesFlow.update { s4 }
        if (s4 is ResultWrapper2) {
            val landmarks = s4.data as FaceLandmarks2?
            if (landmarks != null) return EyesDetectionResult(landmarks)
        }
        return null
    }

    /**
     * Shared path for contour-based results; the contour is computed once per person and
     * extractPoints turns it into the requested result type.
     */
    private suspend fun detectWithCallback(
        input: ImageInput,
        personIndex: Int,
        extractPoints: (ToolConfig) -> DetectionResult?
    ): DetectionResult? {
        val humans = detectHumans(input)
        val personData = humans.items.getOrNull(personIndex) ?: return null
        val item = personData.item
        val features = item.bounds()
        if (features.isEmpty) return null

        val flow = personData.contourFlow
        val current = flow.value
        // Only an idle contour is computed; a failure or other state returns null.
        when (current) {
            is ResultWrapper2 -> return extractPoints(current.data as ToolConfig)
            is IdleState -> {}
            else -> return null
        }

        val s = withContext(
            dispatchers.default,
            ContourComputation(
                this,
                input,
                humans,
                personIndex,
                features,
                null,
                1
            )
        ) as ModelState
        // The computed state, success or not, is stored so contour, teeth and eyes requests for
        // this person reuse it.
        flow.update { s }
        val q = (s as? ResultWrapper2)?.data as ToolConfig? ?: return null
        return extractPoints(q)
    }

    /**
     * Face results need only face detection, so no segmentation runs and the person index plays no
     * part.
     */
    private suspend fun detectHuman(input: ImageInput): FaceDetectionResult? {
        val faces = detectEyesInternal(input) ?: return null
        return FaceDetectionResult(faces)
    }
}
