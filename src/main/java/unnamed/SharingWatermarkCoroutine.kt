/*
 * Implements a suspend lambda as a hand-written state machine: create copies the captured values
 * into a fresh instance, invoke starts it with Unit, and invokeSuspend runs the steps. Before each
 * suspending call it stores the next step in label, so a resume continues right after that call.
 * source and target carry the two main inputs, while owner, host and flag are reused per mode: in
 * mode 0 they hold the view model, activity and share flag, and in mode 1 they hold the scope,
 * detected items and enabled flag across suspensions. Mode 0 awaits initialization, builds a
 * bitmap that may carry a watermark, records shop state and analytics, may request sharing, then
 * shows an ad to free users and publishes the share UI state. Mode 1 chains up to three runner
 * calls and returns a summary as soon as a step yields nothing.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size
import com.telvivo.m2.R
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.EditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import unnamed.ResultUtils as ResultChecks

/**
 * Coroutine body shared by two suspend lambdas.
 * Mode 0 prepares the bitmap for the sharing screen, logs the "ready_to_share" event and
 * optionally starts sharing; mode 1 runs the staged detection on an image.
 */
class SharingWatermarkCoroutine : SuspendingLambda, Function2<Any?, Any?, Any?> {

    /**
     * The resume point: 0 before the first run, then set just before each suspending call; a value
     * the current mode does not use makes invokeSuspend report an illegal state.
     */
    @JvmField
    var label: Int = 0

    /**
     * Chosen by the constructor and copied by create; it selects the branch taken in create and
     * invokeSuspend.
     */
    @JvmField
    val mode: Int

    /**
     * Holds the display size in mode 0 and the DetectionProcessor in mode 1; target below holds
     * the bitmap size or the ImageInput.
     */
    @JvmField
    val source: Any?

    @JvmField
    val target: Any?

    @JvmField
    var owner: Any? = null

    /**
     * Holds the activity in mode 0; in mode 1 it holds the scope from create, which is kept across
     * the first suspension and cleared afterwards. owner likewise holds the view model, or the
     * detected item list.
     */
    @JvmField
    var host: Any? = null

    /**
     * Holds the share request in mode 0, and in mode 1 the detection-enabled setting saved before
     * each suspension.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * This constructor leaves host unset; create fills it with the scope.
     */
    constructor(
        processor: DetectionProcessor,
        image: ImageInput,
        continuation: Continuation<*>?
    ) : super(2, continuation) {
        mode = 1
        source = processor
        target = image
    }

    /**
     * Every captured value is stored here, so create can rebuild an identical instance.
     */
    constructor(
        viewModel: EditorViewModel,
        activity: EditorActivity,
        displaySize: Size,
        bitmapSize: Size,
        share: Boolean,
        continuation: Continuation<*>?
    ) : super(2, continuation) {
        mode = 0
        owner = viewModel
        host = activity
        source = displaySize
        target = bitmapSize
        flag = share
    }

    /**
     * Builds the running instance for a given completion; in mode 1 it also keeps value, the scope
     * receiver, in host for the later isActive check.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        val mode = this.mode
        val target = this.target
        val source = this.source
        return when (mode) {
            0 -> SharingWatermarkCoroutine(
                owner as EditorViewModel,
                host as EditorActivity,
                source as Size,
                target as Size,
                flag,
                completion
            )
            else -> {
                val coroutine = SharingWatermarkCoroutine(source as DetectionProcessor, target as ImageInput, completion)
                coroutine.host = value
                coroutine
            }
        }
    }

    /**
     * Each call runs a fresh instance from label 0 until its first suspension or its end,
     * returning COROUTINE_SUSPENDED or the final value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val mode = this.mode
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        return when (mode) {
            0 -> (create(scope, continuation) as SharingWatermarkCoroutine).invokeSuspend(Unit)
            else -> (create(scope, continuation) as SharingWatermarkCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val source = this.source
        val target = this.target
        when (mode) {
            0 -> {
                val share = this.flag
                val bitmapSize = target as Size
                val displaySize = source as Size
                val activity = host as EditorActivity
                val viewModel = owner as EditorViewModel
                val adManager = viewModel.adManager
                val session = viewModel.session
                val remoteConfig = viewModel.remoteConfig
                val userStatus = viewModel.userStatus
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val state = label
                when (state) {
                    // label is set to 1 before the await, so a resume skips the await and goes on
                    // to preparation.
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val initialization = viewModel.initialization
                        label = 1
                        if (initialization.await(this) === suspended) {
                            return suspended
                        }
                    }
                    // A resume after the await or the share request only rethrows any failure
                    // carried in result.
                    1, 2 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // After resuming from the share step only the final state update is left.
                if (state != 2) {
                    val shopState = viewModel.shopState
                    val screen = ToolType.SHARING_SCREEN
                    val tools = viewModel.tools
                    // The selected category, the applied tool ids collected into a set (so
                    // duplicates collapse), the presets and the tag are read from the tool flows
                    // and stored as shop state for the sharing screen.
                    val category = tools.selectedCategory().flow.value as ToolCategory
                    val applied = tools.appliedTools().flow.value as Iterable<AppliedTool>
                    val toolIds = applied
                        .map { entry -> entry.toolId() }
                        .toSet()
                    val presets = tools.presets().flow.value as List<Nothing>
                    val currentTag = tools.getCurrentTag().flow.value as String
                    shopState.update(
                        ShopData(
                            screen,
                            category,
                            toolIds,
                            presets,
                            tag = currentTag
                        )
                    )

                    val textColor = activity.getColor(R.color.sharing_image_text_color)
                    val borderColor = activity.getColor(R.color.sharing_image_text_color_border)
                    val watermarkText = activity.getString(R.string.sharing_watermark_text)
                    // The second component of fitSize serves as the reference size for the bottom
                    // padding below.
                    val textMaxSize =
                        (EditorViewModel.fitSize(displaySize, bitmapSize).second as Number).toInt()

                    var watermarkWorkingBitmap: Bitmap
                    // Watermark mode 1 draws text onto a mutable ARGB_8888 copy, and any other
                    // mode uses a plain copy; either way resultBitmap itself is not drawn on.
                    if ((remoteConfig.get(WatermarkSettingsConfig::class.java) as WatermarkSettingsConfig).mode() == 1) {
                        val fontProvider = viewModel.fontProvider
                        watermarkWorkingBitmap = viewModel.resultBitmap().copy(Bitmap.Config.ARGB_8888, true)

                        // The text size is 3% of the bitmap height when the bitmap is relatively
                        // narrower than the display, and otherwise 3% of the bitmap width scaled
                        // to the display's aspect ratio. A 1000x2000 bitmap on a 1080x1920 display
                        // gives 2000 × 0.03 = 60, and a 2000x1000 bitmap gives 2000 / 1080 × 1920
                        // × 0.03 ≈ 106.7.
                        val mainTextSize = (if (bitmapSize.width.toFloat() / bitmapSize.height <
                            displaySize.width.toFloat() / displaySize.height
                        ) {
                            bitmapSize.height.toFloat()
                        } else {
                            bitmapSize.width.toFloat() / displaySize.width * displaySize.height
                        }) * 0.03f
                        val canvasHeight = session.canvas().size.height.toFloat()
                        // This equals dp(34) / textMaxSize × canvasHeight × 1.2, truncated; with
                        // textMaxSize 1000, dp(34) returning 102 and a canvas height of 2000, it
                        // is 0.102 × 2400 ≈ 244.
                        val mainTextBottomPadding =
                            ((1.0f - (textMaxSize - Dimensions.dp(34)).toFloat() / textMaxSize) * canvasHeight * 1.2f)
                                .toInt()

                        try {
                            val renderer = TextAtlasRenderer(fontProvider)
                            renderer.prepare()
                            val tempPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                            val tempRect = Rect()
                            tempPaint.textSize = mainTextSize
                            // Measuring the bounds at the same text size gives the width used to
                            // centre the text horizontally; the bitmap height and the padding are
                            // passed as the vertical inputs.
                            tempPaint.getTextBounds(watermarkText, 0, watermarkText.length, tempRect)
                            val watermarked = renderer.render(
                                watermarkWorkingBitmap,
                                watermarkText,
                                textColor,
                                borderColor,
                                mainTextSize,
                                (watermarkWorkingBitmap.width - tempRect.width()) / 2.0f,
                                watermarkWorkingBitmap.height.toFloat(),
                                mainTextBottomPadding
                            )
                            // The unwatermarked copy is freed once the rendered bitmap takes its
                            // place.
                            if (!watermarkWorkingBitmap.isRecycled) {
                                watermarkWorkingBitmap.recycle()
                            }
                            watermarkWorkingBitmap = watermarked
                        } catch (e: Exception) {
                            // When rendering fails, the working copy is kept, so the flow goes on
                            // with an image that has no watermark.
                            Logger.instance.debug(
                                e,
                                "Failed to render sharing watermark text, falling back to plain image"
                            )
                        }
                    } else {
                        watermarkWorkingBitmap = viewModel.resultBitmap().copy(Bitmap.Config.ARGB_8888, true)
                    }

                    val previous = viewModel.sharingBitmap
                    // The previous sharing bitmap is freed unless it is the same object as
                    // resultBitmap, so that bitmap is never recycled here.
                    if (previous != null && !previous.isRecycled && previous !== viewModel.resultBitmap()) {
                        previous.recycle()
                    }
                    viewModel.sharingBitmap = watermarkWorkingBitmap

                    val imageRevisionSnapshot = session.imageInfo().details
                    val file = viewModel.sourceInfo.value as ImageSourceInfo
                    val tools2 = viewModel.toolGrouper.groupByCategory(
                        (viewModel.editHistory.value as EditHistory).current.tools
                    )
                    val analytics = viewModel.analytics
                    val albumName = file.albumName
                    val detectedFaces = imageRevisionSnapshot.detectedFaces
                    val imageFormatStart = file.startFormat
                    val imageResolutionStart = file.startResolution
                    val imageEditParams = file.source
                    val param2 = imageRevisionSnapshot.dParam2
                    val param1 = imageRevisionSnapshot.dParam1
                    val param3 = imageRevisionSnapshot.dParam3
                    // A LinkedHashMap keeps insertion order: first one entry per tool category,
                    // then the fixed keys, which overwrite a category entry with the same key.
                    val analyticsParams = LinkedHashMap<String, String>()
                    for (entry in tools2.entries) {
                        val key = entry.key as ToolCategory
                        val values = entry.value as List<Comparable<Any>>
                        // Identifiers are sorted before joining, so b and a become a,b.
                        analyticsParams[key.key] = values
                            .sorted()
                            .joinToString(",") { identifier -> identifier.toString() }
                    }
                    analyticsParams["source"] = imageEditParams.name
                    analyticsParams["albumName"] = albumName
                    analyticsParams["detectedFaces"] = detectedFaces
                    analyticsParams["imageFormatStart"] = imageFormatStart
                    analyticsParams["imageResolutionStart"] = imageResolutionStart
                    analyticsParams["d_param2"] = param2
                    analyticsParams["d_param1"] = param1
                    analyticsParams["d_param3"] = param3
                    analytics.log(AnalyticsEvent2("ready_to_share", analyticsParams, 8))

                    if (share) {
                        val shareTrigger = EventAction.GO_SHARE
                        // An ad is requested only for free users, and only when one is available
                        // for the share trigger.
                        val showAd = UserChecks.isFreeUser(userStatus) && adManager.isAvailable(shareTrigger)
                        val onDone = ShareCallbacks(4)
                        // Label 2 is stored before the share request, so a resume skips the whole
                        // preparation block.
                        label = 2
                        if (viewModel.requestShare(activity, showAd, onDone, this) === suspended) {
                            return suspended
                        }
                    }
                }

                // This is reached directly when share is false or after the share request resumes;
                // free users get the ad shown on the referenced activity whenever that reference
                // is set.
                val trigger = EventAction.GO_SHARE
                if (UserChecks.isFreeUser(userStatus)) {
                    val activityRef = viewModel.activityRef
                    if (activityRef != null) {
                        adManager.show(activityRef.target as EditorActivity, trigger, null)
                    }
                }
                // The shared input is the original image when useOriginal is set, and otherwise
                // the current edited input.
                val input = if (viewModel.useOriginal) {
                    ImageInputs.fromImage(viewModel.originalImage())
                } else {
                    viewModel.currentInput
                }
                // The watermark flag in the share state is true only for free users under
                // watermark mode 1.
                val watermarkEnabled =
                    if ((remoteConfig.get(WatermarkSettingsConfig::class.java) as WatermarkSettingsConfig).mode() == 1) {
                        UserChecks.isFreeUser(userStatus)
                    } else {
                        false
                    }
                val shareState = viewModel.shareState
                // The compare-and-set loop rereads the state and retries until no concurrent
                // update got in between; a null state stays null.
                while (true) {
                    val current = shareState.value
                    val updated = if (current != null) {
                        ShareUiState.copyWith(current as ShareUiState, share, watermarkEnabled, input, 50)
                    } else {
                        null
                    }
                    if (shareState.compareAndSet(current, updated)) {
                        return Unit
                    }
                }
            }
            else -> {
                // In mode 1 each resume label restores what the earlier steps saved in the fields,
                // then continues after the call that suspended.
                val image = target as ImageInput
                val processor = source as DetectionProcessor
                val runner = processor.runner
                val scope = host as CoroutineScope?
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val state = label
                val items: List<*>
                val refined: Any?
                if (state == 3) {
                    // A resume after refinement needs only the item list saved in owner.
                    items = owner as List<*>
                    ResultChecks.throwOnFailure(result)
                    refined = result
                } else {
                    val enabled: Boolean
                    val region: Any?
                    if (state == 2) {
                        // A resume after the region lookup restores enabled from flag and the
                        // items from owner.
                        enabled = flag
                        items = owner as List<*>
                        ResultChecks.throwOnFailure(result)
                        region = result
                    } else {
                        val detection: Any?
                        if (state == 1) {
                            // A resume after detection restores enabled from flag, while the scope
                            // is still held in host.
                            enabled = flag
                            ResultChecks.throwOnFailure(result)
                            detection = result
                        } else if (state == 0) {
                            ResultChecks.throwOnFailure(result)
                            // Step 0 reads the enabled setting, then saves the scope and the flag
                            // and sets label 1 before running detection.
                            enabled = (processor.remoteConfig.get(DetectionConfig::class.java) as DetectionConfig).enabled()
                            val resultType = DetectionResult::class
                            host = scope
                            flag = enabled
                            label = 1
                            detection = runner.run(image, resultType, 0, this)
                            if (detection === suspended) {
                                return suspended
                            }
                        } else {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // No detection result gives a summary with zero items.
                        val detected = detection as DetectionResult?
                        if (detected == null) {
                            return DetectionSummaries.create(0, enabled, null)
                        }
                        items = detected.payload.items
                        // The run stops with the item count when the scope is inactive, more than
                        // one item was found, or detection is disabled; zero or one item goes on
                        // to the region step.
                        if (!ScopeChecks.isActive(scope!!) || items.size > 1 || !enabled) {
                            return DetectionSummaries.create(items.size, enabled, null)
                        }
                        val resultType = RegionResult::class
                        // host is cleared because the scope is not read again after this check.
                        host = null
                        owner = items
                        flag = enabled
                        label = 2
                        region = runner.run(image, resultType, 0, this)
                        if (region === suspended) {
                            return suspended
                        }
                    }
                    val regionResult = region as RegionResult?
                    val found = regionResult?.region
                    // A missing region, or a region result without one, returns the count with
                    // true, which equals enabled here since the disabled case has already
                    // returned.
                    if (regionResult == null || found == null) {
                        return DetectionSummaries.create(items.size, true, null)
                    }
                    val bitmap = image.bitmap
                    // The bitmap is cut to the region bounds fitted to the bitmap's own size, and
                    // the crop keeps the original image key.
                    val cropped = Transforms.fitting(found.bounds, BitmapSizes.of(bitmap)).transform(bitmap)
                    val croppedInput = ImageInput(image.key, cropped)
                    val resultType = RefinedResult::class
                    host = null
                    owner = items
                    flag = enabled
                    // Label 3 is set before refinement runs on the cropped input.
                    label = 3
                    refined = runner.run(croppedInput, resultType, 0, this)
                    if (refined === suspended) {
                        return suspended
                    }
                }
                // Refined data is attached only when both the result and its data are non-null;
                // otherwise the summary carries null.
                val refinedResult = refined as RefinedResult?
                if (refinedResult != null) {
                    val data = refinedResult.data
                    if (data != null) {
                        return DetectionSummaries.create(items.size, true, data)
                    }
                }
                return DetectionSummaries.create(items.size, true, null)
            }
        }
    }
}
