/*
 * Runs one of seventeen suspend bodies, chosen by an integer kind: fanning out a channel, chaining
 * data migrations, uploading stored events with back-off, building render overlays, applying an
 * editor effect, sending image-edit and generation requests, loading templates, bitmaps and native
 * media, caching a style result, and sending two network requests. The constructors store up to
 * five captured values in fixed slots. Each body casts the slots it reads to concrete types, so a
 * caller must pair a kind with values of the right types in the right slots, or a
 * ClassCastException is thrown at invoke time.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.appodeal.ads.ImageData
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.VideoData
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.isLoaded
import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.utils.Log
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.HairEditRequestData
import com.telvivo.m2.network.model.StyleGenerationRequestData
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.UploadedFile
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Several suspend lambdas sharing one class; [kind] selects the body that [invoke] runs,
 * the remaining properties hold the values each body captured.
 */
class CoroutineTaskLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The values keep their slots, and kind moves to the front for the primary constructor.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int, flag: Boolean) :
        this(kind, first, second, third, fourth, fifth)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, fifth)

    /**
     * This and the next two constructors fill the leading slots with null, so they only fit kinds
     * whose body never reads those slots.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, null, second, third, fourth, fifth)

    constructor(third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, null, null, third, fourth, fifth)

    constructor(fifth: Any?, kind: Int) :
        this(kind, null, null, null, null, fifth)

    /**
     * Fixes kind 1 and puts the lists in the fourth and fifth slots, which are exactly the slots
     * migrateAll reads.
     */
    constructor(migrations: List<*>, cleanUps: ArrayList<*>) :
        this(1, null, null, null, migrations, cleanUps)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(argument: Any?): Any? = when (kind) {
        0 -> launchEach(argument as CoroutineScope)
        1 -> migrateAll(argument)
        2 -> runUploadSignals()
        3 -> buildRenderOverlays(argument as ProducerScope<Any?>)
        4 -> applyEffect()
        5 -> requestHairEdit(argument as Map<String, String>)
        6 -> uploadAndGenerate(argument as FlowCollector<Any?>)
        7 -> generateImageTask(argument as FlowCollector<Any?>)
        8 -> loadEyeShapeTemplate()
        9 -> startPortraitGeneration(argument as Map<String, String>)
        10 -> fetchStyleResult()
        11 -> collectFlow(argument as CoroutineScope)
        12 -> loadBitmap()
        13 -> dispatchEachKey()
        14 -> loadNativeAssets(argument as CoroutineScope)
        15 -> sendProtoRequest()
        else -> consentRequest()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun launchEach(scope: CoroutineScope): Any? {
        // The for loop suspends until the channel is closed, so this body only returns after the
        // sender closes it; a channel that is never closed keeps it suspended.
        val channel = second as ReceiveChannel<Any?>
        for (element in channel) {
            // Each element gets its own child coroutine in the given scope, so elements are
            // processed concurrently and the loop never waits for one to finish.
            scope.launch(
                block = ElementLaunchLambda(element, third, fourth, fifth, null, 3) as suspend CoroutineScope.() -> Unit
            )
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun migrateAll(initialData: Any?): Any? {
        val migrations = fourth as List<Migration<Any?>>
        val cleanUps = fifth as MutableList<Any?>
        var data = initialData
        for (migration in migrations) {
            if (migration.shouldMigrate(data)) {
                // The clean-up is registered before migrate runs, so a migration that throws
                // part-way still has its clean-up in the list.
                cleanUps.add(MigrationCleanUpLambda(migration, null, 0))
                data = migration.migrate(data)
            }
        }
        // If no migration applies, the initial value is returned unchanged.
        return data
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runUploadSignals(): Any? {
        val pipeline = fifth as UploadPipeline
        val signals = pipeline.uploadSignals as ReceiveChannel<String>
        // consumeEach processes signals one at a time and cancels the channel when the loop ends
        // or throws.
        signals.consumeEach { signal ->
            withContext(
                pipeline.client.ioDispatcher,
                PipelineTaskLambda(pipeline, null, 10) as suspend CoroutineScope.() -> Any?
            )
            // This sentinel signal pauses consumption before the events are read again.
            if (signal == "#!maxRetryAttemptReached") {
                pipeline.client.logger()
                    .debug("Max retries " + pipeline.retryState.maxRetries + " reached, temporarily stop consuming upload signals.")
                // Back-off doubles per allowed retry and is capped at one minute. For example,
                // maxRetries 3 gives 1000 * 2^4 = 16000 ms, and maxRetries 5 gives 64000, which is
                // capped to 60000.
                var waitMs = 1000 * 2.0.pow(pipeline.retryState.maxRetries + 1).toInt()
                if (60000 <= waitMs) {
                    waitMs = 60000
                }
                delay(waitMs.toLong())
                // Resetting the counter after the pause lets the next failures count from zero
                // again.
                pipeline.retryState.attempts.set(0)
                pipeline.client.logger().debug("Enable consuming of upload signals again.")
            }
            // Every signal triggers a pass over all stored events, whatever the signal's text was.
            for (event in pipeline.storage.readEvents()) {
                try {
                    val content = pipeline.storage.readContent(event)
                    // An event with empty content is skipped without an upload and without
                    // touching the retry counter.
                    if (content.length == 0) {
                        continue
                    }
                    val key = pipeline.client.configuration.apiKey()
                    val request = pipeline.requestFactory.create(content, key)
                    // Only an upload result of exactly true counts as a retry request; false and
                    // null both fall through to the counter reset.
                    val retryRequested = pipeline.uploadClient.value.upload(request, event, content) == true
                    if (retryRequested) {
                        pipeline.retryState.handleRetry(PipelineCallback(pipeline, 20))
                        // On a retry request, the rest of this pass is abandoned, so later events
                        // wait for the next signal.
                        break
                    }
                    pipeline.retryState.attempts.set(0)
                } catch (e: FileNotFoundException) {
                    // A missing event file is only logged, and only when the exception has a
                    // message; the loop goes on with the next event.
                    val message = e.message
                    if (message != null) {
                        pipeline.client.logger().warn("Event storage file not found: " + message)
                    }
                } catch (e: Exception) {
                    // Any other failure is logged and the loop continues, so one bad event does
                    // not stop the others.
                    CoroutineExtensions.logError(e, pipeline.client.logger(), "Error when uploading event")
                }
            }
        }
        return Unit
    }

    private suspend fun buildRenderOverlays(scope: ProducerScope<Any?>): Any? {
        // Collects one overlay item per configured effect into a list, hands the list to the
        // renderer with a result callback, and keeps the producer open until the collector closes
        // it.
        val state = fifth as EffectState
        val bitmap = state.sourceBitmap
        val mask = state.maskBitmap
        val modelConfigs = state.configs
        val list = ArrayList<Any?>()

        // The grouped fix configs are passed to loadEyeTemplates together, as one map keyed like
        // the original configs.
        val eyeConfigs = modelConfigs
            .filter { it.value is GroupedFixConfig }
            .map { Pair(it.key, it.value as GroupedFixConfig) }
            .toMap()
        list.addAll(state.loadEyeTemplates(eyeConfigs))
        if (bitmap != null) {
            // Even-teeth drawing needs the source bitmap, so it is skipped when there is none.
            // Only the first matching config is used, here and for the other single effects.
            val evenTeeth = modelConfigs.entries.firstOrNull { it.value is EvenTeethConfig }
            if (evenTeeth != null) {
                list.add(state.drawEvenTeeth(evenTeeth.key, evenTeeth.value as EvenTeethConfig, bitmap))
            }
        }

        // The results map starts empty and is shared with the callback, which is given the
        // producer scope to send through.
        val results = LinkedHashMap<Any?, Any?>()
        val antiAge = modelConfigs.entries.firstOrNull { it.value is AntiAgeConfig }
        if (antiAge != null) {
            list.add(state.buildAntiAge(antiAge.key, antiAge.value as AntiAgeConfig))
        }

        // The shape overlay is placed beside the belly, scaled by the shoulder width.
        val shpe = state.bodyLandmarks
        if (shpe != null) {
            val bellyPat = shpe.point(BodyPointType.BELLY)
            if (bellyPat != null) {
                val bellyPoint = toFloatPoint(bellyPat)
                val loc1 = PointF(bellyPoint.x, bellyPoint.y)
                val locA = shpe.point(BodyPointType.SHOULDER_LEFT)
                if (locA != null) {
                    val leftPoint = toFloatPoint(locA)
                    val loc2 = PointF(leftPoint.x, leftPoint.y)
                    val locB = shpe.point(BodyPointType.SHOULDER_RIGHT)
                    if (locB != null) {
                        val rightPoint = toFloatPoint(locB)
                        // f1 is 0.75 of the shoulder distance, and the offset f2 is a tenth of
                        // that. Shoulders 200 px apart give f1 = 150 and f2 = 15.
                        val f1 = PointMath.distance(PointF(rightPoint.x, rightPoint.y), loc2) * 1.5f / 2.0f
                        val f2 = 0.1f * f1
                        val angle = shpe.angle
                        // An angle of exactly 0 is treated as pi. Adding pi/2 gives 3pi/2, so cos
                        // is 0 and sin is -1; with f2 = 15 and a 2:1 mask, the point moves 0 in x
                        // and -30 in y.
                        val f4 = (if (angle == 0.0f) 3.1415927f else angle) + 1.5707964f
                        // The vertical offset is multiplied by the mask's width-to-height ratio,
                        // which stretches it for wide masks.
                        val ratio = mask.width.toFloat() / mask.height
                        val dx = cos(f4.toDouble()).toFloat() * f2
                        val dy = sin(f4.toDouble()).toFloat() * f2
                        val loc4 = PointF(loc1.x + dx, dy * ratio + loc1.y)
                        // The shape item is added only when all three body points exist and a
                        // ShapeConfig is present.
                        val shape = modelConfigs.entries.firstOrNull { it.value is ShapeConfig }
                        if (shape != null) {
                            list.add(ShapeItem(shape.key, mask, loc4, f1))
                        }
                    }
                }
            }
        }

        val hairline = modelConfigs.entries.firstOrNull { it.value is HairlineConfig }
        if (hairline != null) {
            list.add(state.buildHairline(hairline.key, hairline.value as HairlineConfig))
        }

        val renderer = state.renderer
        val callback = ResultCallbackLambda(11, scope, results)
        // The request is stored on the renderer before requestRender, so the render pass finds it
        // waiting.
        renderer.pendingRequest = RenderRequest(list, callback)
        state.surface.requestRender()
        // Suspends until the flow's collector stops. The clean-up lambda receives the overlay list
        // then.
        scope.awaitClose(OverlayCleanupLambda(list, 1))
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun applyEffect(): Any? {
        // Blends the two captured bitmaps, optionally runs the tool's effect on the result, then
        // updates preview, overlay, state, background work and history, in that order.
        val source = second as Bitmap
        val types = fifth as EditorToolTypes
        val editor = fourth as FixEditorViewModel
        val history = editor.history
        var bitmap = (first as BitmapBlender).blend(source, third as Bitmap)
        val effectState = editor.effectState
        if (effectState != null) {
            // Only the first bitmap the callback flow emits is taken, and the flow is cancelled
            // after it. If the flow emits null or completes without emitting, the blended bitmap
            // is kept.
            val rendered = callbackFlow(
                ToolFlowLambda(effectState, types, source, bitmap, null, 3) as suspend ProducerScope<Bitmap?>.() -> Unit
            ).firstOrNull()
            bitmap = rendered ?: bitmap
        }
        editor.preview = createPreview(bitmap)
        editor.appliedTools.add(types)
        val layer = editor.toolLayers[types]
        if (layer != null) {
            // The overlay is created lazily, with the size of the first tool layer that needs it,
            // and is reused for later tools.
            var overlay = editor.overlayBitmap
            if (overlay == null) {
                overlay = Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888)
                editor.overlayBitmap = overlay
            }
            // Each tool layer is drawn at the origin over what earlier tools drew, so layers build
            // up in the order tools are applied.
            Canvas(overlay).drawBitmap(layer, 0.0f, 0.0f, null)
        }
        // The launched update runs on its own in the view-model scope; this body does not wait for
        // it.
        editor.viewModelScope.launch(
            block = EditorUpdateLambda(editor, null, 1) as suspend CoroutineScope.() -> Unit
        )
        editor.refresh()
        editor.renderState.update { ProcessingState }
        // withContext suspends until the background work finishes, so history is only recorded
        // once the result has been applied.
        withContext(
            editor.dispatchers.background(),
            ApplyResultLambda(editor, source, types, bitmap, null, 2) as suspend CoroutineScope.() -> Any?
        )
        val entry = editor.toolEntries()[types]
        if (entry != null) {
            history.record(entry)
            // A restricted tool is marked in history only while the access flow's current value is
            // false.
            if (editor.restrictedTools.contains(types) && !editor.accessState.flow().value) {
                history.mark(entry.id)
            }
        }
        return Unit
    }

    private suspend fun requestHairEdit(headers: Map<String, String>): Any? {
        // Builds a hair-edit request from three captured strings and the params, clamping numeric
        // params into their allowed ranges first.
        val api = (first as HairRepository).services.hairApi
        val params = fifth as HairEditParams
        // The three texts are passed through truncate with limit 70, the prompt with 700 and the
        // negative prompt with 2000.
        val primary = truncate(70, second as String)
        val secondary = truncate(70, third as String)
        val tertiary = truncate(70, fourth as String)
        val prompt = truncate(700, params.prompt)
        val negativePrompt = truncate(2000, params.negativePrompt)
        // Values below the minimum are raised to it. Guidance 0.5 becomes 1.0, steps 3 becomes 5,
        // a count of 0 becomes 1, and strength 1.4 is coerced to 1.0 (-0.2 to 0.0).
        val guidanceScale = if (params.guidanceScale < 1.0f) 1.0f else params.guidanceScale
        val steps = if (params.steps < 5) 5 else params.steps
        val strength = params.strength.coerceIn(0.0f, 1.0f)
        val data = HairEditRequestData(
            primary,
            secondary,
            tertiary,
            prompt,
            negativePrompt,
            guidanceScale,
            steps,
            if (params.count < 1) 1 else params.count,
            if (params.count < 1) 1 else params.count,
            strength,
            0.4f,
            params.seed,
            params.model.id
        )
        return api.editHair(headers, data)
    }

    private suspend fun uploadAndGenerate(collector: FlowCollector<Any?>): Any? {
        // Emits exactly one result: the generation response, or the upload failure when a fresh
        // upload fails.
        val presetId = (third as StylePreset).id
        val repository = first as EditorTaskRepository
        val api = repository.api
        val input = second as ImageInput
        val image = input.shape
        val key = input.inputKey
        // An image already uploaded under the same input key is reused by id, so no second upload
        // happens.
        val uploadedId = repository.uploadedImageIds[key]
        val result = if (uploadedId != null) {
            api.startGeneration(uploadedId, presetId, fourth as GenerationOptions, InputImages(listOf(image)))
        } else {
            when (val upload = repository.uploadImage(fifth as Context, input)) {
                is TaskSuccess -> {
                    // On upload success, the new image id comes from the uploaded file's metadata.
                    val imageId = (upload.data as UploadedFile).metadata.imageId
                    api.startGeneration(imageId, presetId, fourth as GenerationOptions, InputImages(listOf(image)))
                }
                is TaskFailure -> upload
            }
        }
        // The task id is remembered under the input key only for a successful start.
        if (result is TaskSuccess) {
            repository.taskIdsByInput[key] = (result.data as TaskData).taskId
        }
        collector.emit(result)
        return Unit
    }

    private suspend fun generateImageTask(collector: FlowCollector<Any?>): Any? {
        val context = third as Context
        val input = fourth as ImageInput
        val repository = second as EditorTaskRepository

        // Chains three repository calls. The first TaskFailure is emitted as it is and skips every
        // later step, including the uncrop request.
        val result = when (val taskId = repository.createTask(context, input)) {
            is TaskFailure -> taskId
            is TaskSuccess -> when (val sessionKey = repository.getOrCreateTask(context, input)) {
                is TaskFailure -> sessionKey
                is TaskSuccess -> when (val sessionKeyResolved = repository.getOrCreateTaskByKey(sessionKey.data as String)) {
                    is TaskFailure -> sessionKeyResolved
                    is TaskSuccess -> {
                        // The uncrop size is computed from the target and the input's shape.
                        val size = relativeSizeFor(fifth as UncropTarget, input.shape)
                        val request = repository.api.requestUncrop(
                            taskId.data as String,
                            sessionKeyResolved.data as String,
                            size,
                            "(((nude))), (((naked))), (((naked breasts))), ((Naked body)), (((Body without clothes))), (((text))), (((description))), ((cgi)), ((artefacts)), ((bad art)), cloned person, canvas frame, cartoon, 3d, ((disfigured)), ((deformed)), ((extra limbs)), ((close up)),((b&w)), wierd colors, ((blurry)), (((duplicate))), ((morbid)), ((mutilated)), [out of frame], extra fingers, mutated hands, ((poorly drawn hands)), ((poorly drawn face)), (((mutation))), (((deformed))), ((ugly)), ((bad anatomy)), (((bad proportions))), ((extra limbs)), cloned face, out of frame, extra limbs, (bad anatomy), gross proportions, (malformed limbs), ((missing arms)), ((missing legs)), (((extra arms))), (((extra legs))), mutated hands, (fused fingers), (too many fingers), (((long neck))), Photoshop, video game, tiling, poorly drawn hands, poorly drawn feet, poorly drawn face, mutation, mutated, extra limbs, extra legs, extra arms, disfigured, deformed, cross-eye, body out of frame, bad art, bad anatomy, 3d render ",
                            "(((nude))), (((naked))), (((naked breasts))), ((Naked body)), (((Body without clothes))), (((text))), (((description))), ((cgi)), ((artefacts)), ((bad art)), cloned person, canvas frame, cartoon, 3d, ((disfigured)), ((deformed)), ((extra limbs)), ((close up)),((b&w)), wierd colors, ((blurry)), (((duplicate))), ((morbid)), ((mutilated)), [out of frame], extra fingers, mutated hands, ((poorly drawn hands)), ((poorly drawn face)), (((mutation))), (((deformed))), ((ugly)), ((bad anatomy)), (((bad proportions))), ((extra limbs)), cloned face, out of frame, extra limbs, (bad anatomy), gross proportions, (malformed limbs), ((missing arms)), ((missing legs)), (((extra arms))), (((extra legs))), mutated hands, (fused fingers), (too many fingers), (((long neck))), Photoshop, video game, tiling, poorly drawn hands, poorly drawn feet, poorly drawn face, mutation, mutated, extra limbs, extra legs, extra arms, disfigured, deformed, cross-eye, body out of frame, bad art, bad anatomy, 3d render ",
                        )
                        // Only a successful uncrop stores its task id under the input key. A
                        // failed one is emitted but leaves the map unchanged.
                        if (request is TaskSuccess) {
                            repository.taskIds[input.inputKey] = (request.data as TaskData).taskId
                        }
                        request
                    }
                }
            }
        }
        // The collector receives exactly one result, whichever branch produced it.
        collector.emit(result)
        return Unit
    }

    private suspend fun loadEyeShapeTemplate(): Any? {
        val size = fifth as Size
        val entry = fourth as EditorToolTypes
        val type = first as EyeShapeType
        val source = third as AssetSource
        val loader = second as AssetFilesLoader
        // The when has no else branch, so it must cover every subtype of the type. A new eye-shape
        // subtype needs its own branch here.
        return when (type) {
            is LazyEyes -> {
                val buffer = loader.loadBuffer(source, type.asset)
                // The lazy variant loads a single buffer named by the type. The other variant
                // always loads the fixed minus and plus files as a pair.
                Pair(entry, ByteBufferHolder(buffer, size))
            }
            is OtherEyes -> {
                val minus = loader.loadBuffer(source, "sculpt/Eyes/eyes_shape_minus.tif")
                val plus = loader.loadBuffer(source, "sculpt/Eyes/eyes_shape_plus.tif")
                Pair(entry, PairHolder(minus, plus, size))
            }
        }
    }

    private suspend fun startPortraitGeneration(headers: Map<String, String>): Any? {
        val api = (first as JobRepository).api
        // With no captured status, the result resolution is sent as null.
        val owner = fifth as TaskStatus?
        val data = StyleGenerationRequestData(
            gender = third as String,
            raceId = fourth as String,
            resultResolution = owner?.resolution,
        )
        // Only the task id of the started job is returned, not the whole response.
        return api.startJob(headers, "portrait_generator", data).taskId
    }

    private suspend fun fetchStyleResult(): Any? {
        // Generates a style result, stores its bytes in the shared cache, and then either
        // publishes the file or reports a failure.
        val generation = third as WorkerMarker
        val styleId = fourth as String
        val owner = fifth as String

        val ownedFiles = ArrayList<File>()
        // A previous task id is reused only when the generation's task owner matches this owner.
        // Otherwise the provider gets null.
        val reusableTaskId = if (generation.taskOwner != owner) null else generation.taskId
        val fileTracker = TempFileTrackerLambda(generation, ownedFiles, null, 7)
        val taskIdProvider = TaskReuseLambda(27, reusableTaskId, fileTracker)
        // The finally block deletes every temporary file tracked during generation, whether
        // generate returns or throws.
        val result = try {
            val settings = generation.settingsProvider.invoke() as TaskStatus
            val progressCallback = ProgressCallbackLambda(11, generation, owner)
            generation.client.generate(generation.generator, taskIdProvider, styleId, settings, progressCallback) as StyleResult
        } finally {
            for (file in ownedFiles) {
                file.delete()
            }
        }

        when (result) {
            is StyleSuccess -> {
                val cache = generation.cache
                val bytes = result.bytes
                // Writing happens while holding the cache lock, so concurrent stores and evictions
                // on the same cache do not interleave. The block yields the stored file, or null.
                val stored: File? = synchronized(cache) {
                    // The bytes are stored only if the key passes the check and the size is
                    // between 1 and maxBytes. Zero bytes, or maxBytes + 1 bytes, are logged and
                    // not stored.
                    if (StyleResultCache.isSafeKey(styleId) && bytes.size != 0 && bytes.size <= cache.maxBytes) {
                        val file = cache.fileFor(owner, styleId)
                        val tmp = File(file.parentFile, file.name + ".tmp")
                        try {
                            val parent = file.parentFile
                            // A missing parent directory that cannot be created ends the store
                            // with null.
                            if (parent != null && !parent.isDirectory && file.parentFile?.mkdirs() == false) {
                                val logger = AppLog.instance
                                logger.tag("StyleResultCache")
                                logger.log("result not stored: cannot create %s", file.parentFile)
                                return@synchronized null
                            }
                            // Writing to a temporary file and then renaming it means the final
                            // path never holds a partly written result.
                            tmp.writeBytes(bytes)
                            if (!tmp.renameTo(file)) {
                                val logger = AppLog.instance
                                logger.tag("StyleResultCache")
                                logger.log("result not stored: cannot rename %s to %s", tmp, file)
                                tmp.delete()
                                return@synchronized null
                            }
                            // The timestamp is set before evict runs, so the new file is ranked by
                            // the cache clock rather than by its write time.
                            file.setLastModified((cache.clock.invoke() as Number).toLong())
                            cache.evict()
                            // Eviction may remove the file just written, so it is checked again,
                            // and a vanished file counts as not stored.
                            val kept = if (file.isFile) file else null
                            if (kept == null) {
                                val logger = AppLog.instance
                                logger.tag("StyleResultCache")
                                logger.log("result not stored: %s is gone after the eviction", file)
                            }
                            kept
                        } catch (e: Exception) {
                            val logger = AppLog.instance
                            logger.tag("StyleResultCache")
                            logger.logException(e, "result not stored: writing %s failed", file)
                            tmp.delete()
                            null
                        }
                    } else {
                        val logger = AppLog.instance
                        logger.tag("StyleResultCache")
                        logger.log(
                            "result not stored: styleId=%s safe=%s bytes=%d max=%d",
                            styleId,
                            StyleResultCache.isSafeKey(styleId),
                            bytes.size,
                            cache.maxBytes
                        )
                        null
                    }
                }
                // Every path that yields null turns into a failure report with the ResultNotStored
                // reason.
                if (stored == null) {
                    generation.reportFailure(styleId, StyleFailure(StyleErrorType.Other, "ResultNotStored"))
                    return Unit
                }
                // Progress is read before onResultStored runs, so the file is published only if
                // this style was in progress before that call.
                val previous = generation.progress.value
                generation.onResultStored(styleId)
                // Progress is cleared only when it still belongs to this style. Progress for a
                // newer style is left as it is.
                generation.progress.update { if (it.styleId == styleId) StyleProgress(styleId, null) else it }
                if (previous.styleId == styleId) {
                    generation.resultFile.value = stored
                }
            }
            is StyleFailure -> {
                generation.reportFailure(styleId, result)
            }
        }
        return Unit
    }

    private suspend fun collectFlow(scope: CoroutineScope): Any? {
        val source = first as ObservableState
        // Wraps the source and the four captured callbacks into one collector bound to the given
        // scope, then lets collectState drive it.
        val collector = ScopedCollectLambda(
            scope,
            KotlinXExtensions(source),
            second as Function1<*, *>,
            third as Function1<*, *>,
            fourth as Function3<*, *, *, *>,
            fifth as Function1<*, *>,
            null
        )
        ResultExtKt.collectState(source, collector)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadBitmap(): Any? {
        val loader = second as AssetLoader
        // The load result is kept for its exception, so a load failure can be reported after
        // decoding.
        val result = loader.load(third as ImageRequest)
        val file = result.getOrNull()
        // Decoding runs on the IO dispatcher with the captured options, and may return null.
        val bitmap = withContext(
            loader.dispatchers.io(),
            MediaTaskLambda(8, file, fifth as BitmapFactory.Options, null, false) as suspend CoroutineScope.() -> Bitmap?
        )
        return if (file != null && bitmap != null) {
            // The cache is updated only when both the file and the decoded bitmap exist, and is
            // skipped when the cache value is null.
            loader.cache.value?.put(file, fourth)
            Result.success(bitmap)
        } else {
            // If the load succeeded but decoding gave null, there is no exception in the load
            // result, so the generic Unknown error is used.
            Result.failure<Bitmap>(result.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun dispatchEachKey(): Any? {
        val names = third as ArrayList<String>
        val key = fourth as String
        val map = fifth as Map<*, *>
        // The same key and map go with every name, one call per name, in list order.
        for (name in names) {
            val service = com.appodeal.ads.services.j.a.value as com.appodeal.ads.services.i
            service.c(name, key, map)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadNativeAssets(scope: CoroutineScope): Any? {
        val assets = third as MediaAssets
        val downloader = second as com.appodeal.ads.nativead.downloader.b
        // All three downloads start before any await, so they run at the same time in the given
        // scope.
        val iconJob = scope.async(
            block = ImageDownloadLambda(assets.icon, downloader, false, null) as suspend CoroutineScope.() -> Result<ImageData>?
        )
        val mainImageJob = scope.async(
            block = ImageDownloadLambda(assets.mainImage, downloader, true, null) as suspend CoroutineScope.() -> Result<ImageData>?
        )
        val videoJob = scope.async(
            block = MediaTaskLambda(12, assets.video, downloader, null, false) as suspend CoroutineScope.() -> Result<VideoData>?
        )
        // A download that returned null or a failed result leaves its asset null.
        val icon = iconJob.await()?.getOrNull()
        val mainImage = mainImageJob.await()?.getOrNull()
        val video = videoJob.await()?.getOrNull()
        val loaded = MediaAssets(icon, mainImage, video)
        // Success needs the icon plus either the main image or the video. Icon and video without a
        // main image still succeed; a missing icon always fails.
        if (isLoaded(loaded.icon) && (isLoaded(loaded.mainImage) || isLoaded(loaded.video))) {
            (fourth as com.appodeal.ads.adapters.applovin_max.ext.b).invoke(loaded)
            logInternal(message = "Native assets were loaded")
        } else {
            (fifth as com.appodeal.ads.u1).invoke()
            logInternal(message = "Native assets were not loaded")
        }
        return Unit
    }

    private suspend fun sendProtoRequest(): Any? {
        val target = fourth as com.appodeal.ads.u2
        val request = third as com.appodeal.ads.u2
        val proto = request.c
        val method = request.b
        val url = request.n
        // The body is built and serialized once, and its byte size is logged before sending.
        val body = request.b().build().toByteArray()
        Log.log("ProtoRequest", "Request body size to " + request.n + ": " + body.size + " bytes.")
        // 5000 and 20000 are passed as the two timing arguments. The response is parsed to JSON.
        val response = proto.enqueue(
            method,
            url,
            body,
            5000L,
            20000L,
            NetworkResponseHandler.ParseToJson,
            (target as Any) is com.appodeal.ads.networking.b
        )
        val processor = fifth as com.appodeal.ads.networking.processors.a
        // mapCatching turns a wrong response type, or an exception from the processor, into a
        // failed Result instead of throwing.
        val result = response.mapCatching { value ->
            val jsonResult = value as NetworkResponse.JsonResult
            processor.a(target, jsonResult)
            jsonResult.json
        }
        // Failures are logged and then returned in the Result, not rethrown.
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.log(error)
        }
        return result
    }

    private suspend fun consentRequest(): Any? {
        val request = third as com.appodeal.consent.networking.a
        val file = request.g
        val method = request.f
        val url = request.b
        val payload = request.c.a()
        // If the JSON string is null, an empty body is sent.
        val json = jsonObject(com.appodeal.consent.networking.h(payload, 0)).toString()
        val body = json?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
        com.facebook.appevents.h.j(
            "[FileRequest] - Request body size to " + request.b + ": " + body.size + " bytes.",
            null
        )
        // The response is saved to the captured file target, and the consent fields are read from
        // the response headers.
        var result = file.enqueue(
            method,
            url,
            body,
            5000L,
            20000L,
            NetworkResponseHandler.SaveToFile(request.d)
        ).mapCatching { response ->
            val headers = (response as NetworkResponse.FileResult).headers
            // Each header uses only its first value. A missing or unrecognized value falls back to
            // Unknown, None or Unknown.
            val statusName = headers["X-ConsentStatus"]?.firstOrNull()
            val status = ConsentStatus.entries.firstOrNull { it.statusName == statusName } ?: ConsentStatus.Unknown
            val typeName = headers["X-CMP-Type"]?.firstOrNull()
            val type = CmpType.entries.firstOrNull { it.typeName == typeName } ?: CmpType.None
            // Only the exact text true sets the update flag. True in other letter cases, or a
            // missing header, gives false.
            val consentUpdate = headers["X-Consent-Update"]?.firstOrNull() == "true"
            val privacyName = headers["X-PrivacyOptionsStatus"]?.firstOrNull()
            val privacyStatus = PrivacyOptionsRequirementStatus.entries.firstOrNull { it.statusName == privacyName }
                ?: PrivacyOptionsRequirementStatus.Unknown
            com.appodeal.consent.networking.j(status, type, consentUpdate, privacyStatus)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            // On failure, the result is replaced by one built from the fourth and fifth slots and
            // the error, so the caller does not receive the original failure.
            result = com.facebook.appevents.k.i(fourth as String, fifth as com.appodeal.consent.networking.a, error)
        }
        return result
    }
}
