/*
 * Holds five suspend routines, each driving one editor or session step and returning its result.
 * runCase0 scales and adjusts the source bitmap, submits a task, fetches its result, grades it
 * with a clarity chain, then shows or stores it depending on removeState. runCase1 and runCase2
 * await background bitmap tasks and package the bitmaps with a sampling model. runCase3 crops
 * image and mask, runs a timed mask task and recycles its temporary bitmaps. runCase4 builds and
 * sends a session start event that includes collection states for two SDKs. Task failures come
 * back as values, and unknown result types throw.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.Log
import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageData as ImageData2

class EditorImageCoroutine {

    suspend fun runCase0(
        editor: MaskEditorViewModel,
        context: Context,
        input: ImageData2,
        scope: CoroutineScope,
    ): Any? {
        val historyStore: TaskRepository = editor.taskRepository
        editor.isProcessing.update { true }

        // Throws NullPointerException when no source bitmap is loaded.
        val source: Bitmap = editor.sourceBitmap!!
        val canvas = editor.imageInfo()
        val size = canvas.size
        val scaled = Bitmap.createScaledBitmap(source, size.width, size.height, true)

        // Adjustment strength grows with the image extent: an extent of 1000 gives 3.0.
        val prepared = BitmapUtils.adjust(scaled, editor.imageInfo().extent * 0.003f, 2)
        val scratch = BitmapConverter3.toImageData(prepared)
        // Set before the task starts, so the update at the end shows the result at once unless the
        // state was switched to RemoveDeferred in the meantime.
        editor.removeState.update { RemoveInProgress }

        val request = historyStore.createTask(context, input, scratch, MaskEditorViewModel.TASK_MODE)

        val result = editor.awaitTask(request)
        // A TaskFailure is returned as the result; any other non-success type throws.
        if (result !is TaskSuccess) {
            if (result is TaskFailure) return result
            throw NoWhenBranchMatchedException()
        }

        // The first task's data must be TaskData, otherwise the cast throws ClassCastException;
        // its taskId keys the second request.
        val taskRequest = historyStore.fetchResult((result.data as TaskData).taskId)

        val processed = editor.awaitTask(taskRequest)
        if (processed is TaskSuccess) {
            var output: Bitmap = processed.data as Bitmap
            val lutSource = editor.lutSource
            // output is reassigned only on the last line of the try, so if any texture cast or
            // filter step throws, the unprocessed bitmap is kept.
            try {
                val textures = FlowUtils.loadTextures(lutSource, output.width, output.height)
                val cube1 = textures[ClarityTexture.CUBE_1] as Bitmap
                val cube2 = textures[ClarityTexture.CUBE_2] as Bitmap
                val cube3 = textures[ClarityTexture.CUBE_3] as Bitmap
                val noise = textures[ClarityTexture.NOISE] as Bitmap
                val graded = LutLoader.applyLut(output, cube1, 0.45f)
                // Noise is mixed over the graded image, and the mix is blended back at 0.45.
                val grained = LutLoader.blend(graded, LutLoader.blend(graded, noise, MixFilter()), BlendFilter(0.45f))
                val softBlur = LutLoader.applyFilter(grained, BlurFilter(4.0f))
                val wideBlur = LutLoader.applyFilter(grained, BlurFilter(15.0f))
                // Blurs of radius 4 and 15 give a fine and a coarse detail layer, and each layer
                // is graded by its own cube.
                val fineDetail = LutLoader.blend(grained, softBlur, MixFilter(1.0f))
                val coarseDetail = LutLoader.blend(grained, wideBlur, MixFilter(1.0f))
                val fineGraded = LutLoader.applyLut(fineDetail, cube2, 1.0f)
                val coarseGraded = LutLoader.applyLut(coarseDetail, cube3, 1.0f)
                // The result is grained mixed with fine at 0.45, then with coarse at 0.45, then
                // blended back over grained at 0.3.
                output = LutLoader.blend(grained, LutLoader.mix(LutLoader.mix(grained, fineGraded, 0.45f), coarseGraded, 0.45f), BlendFilter(0.3f))
            } catch (e: Exception) {
                AppLog.debug(e, "AI-remove clarity correction failed, using unprocessed input")
            }
            // Launched without awaiting, so it runs alongside the state update below.
            scope.launch(block = SuspendBlockContinuation(editor, input, scratch, null, 2) as suspend CoroutineScope.() -> Unit)
            // Any state other than RemoveInProgress or RemoveDeferred is left unchanged.
            editor.removeState.update { state ->
                when (state) {
                    // The editor is waiting: show the result right away
                    is RemoveInProgress -> {
                        editor.editorView().showResult(output, prepared, MaskEditorCallback(editor, 2))
                        RemoveDone
                    }
                    // Keep the result until the editor asks for it
                    is RemoveDeferred -> RemoveReady(output, prepared)
                    else -> state
                }
            }
            return processed
        }
        if (processed is TaskFailure) return processed
        throw NoWhenBranchMatchedException()
    }

    /**
     * The second task is created only after the first finishes, so the two run one after another;
     * they differ only in the argument 0 or 1.
     */
    suspend fun runCase1(editor: FixEffectManager, params: AntiAgeParams, scope: CoroutineScope, type: EditorToolTypes): Any? {
        val samplingModel = SamplingParams.MODEL_4
        val base = editor.sourceBitmap
        val preview = editor.previewBitmap
        val first = scope.async(block = FixEffectTask(editor, params, null, 0) as suspend CoroutineScope.() -> Any?).await() as Bitmap
        val second = scope.async(block = FixEffectTask(editor, params, null, 1) as suspend CoroutineScope.() -> Any?).await() as Bitmap
        return DetectedAntiAgeData(type, samplingModel, first, second, base, preview)
    }

    /**
     * Pairs the caller's bitmap with a single task result produced with argument 22.
     */
    suspend fun runCase2(toolType: EditorToolTypes, params: EvenTeethParams, scope: CoroutineScope, bitmap: Bitmap, editor: FixEffectManager): Any? {
        val samplingModel = SamplingParams.MODEL_4
        val second = scope.async(block = EffectBitmapTask(editor, params, null, 22) as suspend CoroutineScope.() -> Any?).await() as Bitmap
        return EvenTeethItem(toolType, samplingModel, bitmap, second)
    }

    suspend fun runCase3(viewModel: FixToolsViewModel, toolType: EditorToolTypes, shape: FaceContoursData, listener: UiCallback): Any? {
        val map = viewModel.toolMasks
        viewModel.isProcessing.update { true }

        val image: Bitmap = viewModel.imageState.bitmap
        // Throws NoSuchElementException if the tool has no stored mask.
        val value = map.getValue(toolType)
        val scaledSize = ImageSizes.sizeOf(image)
        // The mask is scaled to the image size so that one crop lines up on both.
        val bitmap: Bitmap = Bitmap.createScaledBitmap(value, scaledSize.width, scaledSize.height, true)
        val crop: CroppedFaceData

        // Full face and outline tools use the face crop, any other tool except the area tool uses
        // the contours, and the area tool gets a square around the mask.
        if (toolType == EditorToolTypes.fullFaceTool() || toolType == EditorToolTypes.faceOutlineTool()) {
            crop = BindUtils.cropToFace(shape, ImageSizes.sizeOf(image))
        } else if (toolType != EditorToolTypes.areaTool()) {
            crop = BindUtils.cropToContours(shape, ImageSizes.sizeOf(image))
        } else {
            // Runs on the main dispatcher and completes before the crop is computed.
            withContext(viewModel.dispatchers.getMain(), FixToolsMainTask(viewModel, null, 13) as suspend CoroutineScope.() -> Any?)

            // Square crop around the mask bounds, 1.5 times their larger side, clamped to the image
            val size = ImageSizes.sizeOf(image)
            val rect = BitmapUtils.contentBounds(bitmap)
            // Example: 100x60 bounds centred at (50,40) in a 400x300 image give side 150 and half
            // 75, so left is -25 and top is -35.
            val side = (Math.max(rect.width(), rect.height()) * 1.5f).toInt()
            val half = side / 2.0f
            val left = (rect.centerX() - half).toInt()
            val top = (rect.centerY() - half).toInt()
            // The offset records how far the square overhangs the left and top edges: (25,35) in
            // the example, while the origin clamps to (0,0).
            val offsetX = if (left < 0) -left else 0
            val offsetY = if (top < 0) -top else 0
            var cropX = (rect.centerX() - half).toInt()
            if (cropX < 0) cropX = 0
            var cropY = (rect.centerY() - half).toInt()
            if (cropY < 0) cropY = 0
            val availableWidth = size.width - cropX
            // Width and height are trimmed at the right and bottom edges; in the example 150 fits
            // both, so the size is 150x150.
            val cropWidth = if (side <= availableWidth) side else availableWidth
            val availableHeight = size.height - cropY
            val cropHeight = if (side <= availableHeight) side else availableHeight
            val offset = Point(offsetX, offsetY)
            val origin = Point(cropX, cropY)
            val cropSize = Size(cropWidth, cropHeight)

            crop = SimpleCroppedFaceData(side, offset, origin, cropSize)
        }

        val imageCrop = BitmapConverter3.toImageData(crop.crop(image))
        val maskCrop = BitmapConverter3.toImageData(crop.crop(bitmap))

        try {
            val callback = ToolLambdaDispatcher(viewModel, 1)
            // The mask task is bounded by viewModel.taskTimeout.
            val result = TimeoutRunner.runWithTimeout(
                viewModel.taskTimeout,
                MaskTaskCoroutine(viewModel, imageCrop, toolType, maskCrop, callback, crop, image, null)
            )
            BitUtils.handleResult(result, toolType, ListenerCallback(listener, 16))
        } finally {
            imageCrop.bitmap.recycle()
            maskCrop.bitmap.recycle()
            if (bitmap !== map.getValue(toolType)) {
                bitmap.recycle()
            }
        }
        return Unit
    }

    suspend fun runCase4(session: SessionDetails2, info: SessionStartDetails): Any? {
        // Returns before fetching the installation identity when the session is not to be logged.
        if (!SessionDetails2.shouldLogSession(session)) {
            return Unit
        }
        val identity = InstallationIdentity.fetch(session.installations)
        val firebaseApp = session.firebaseApp
        val settings = session.sessionSettings
        val subscribers = SessionSubscriberRegistry.getSubscribers()

        // For each SDK, a missing subscriber means not installed; otherwise its own flag picks
        // enabled or disabled.
        val performance = subscribers[SessionSdk.PERFORMANCE]
        val performanceState = if (performance == null) {
            CollectionState.COLLECTION_SDK_NOT_INSTALLED
        } else if (performance.isDataCollectionEnabled()) {
            CollectionState.COLLECTION_ENABLED
        } else {
            CollectionState.COLLECTION_DISABLED
        }
        val crashlytics = subscribers[SessionSdk.CRASHLYTICS]
        val crashlyticsState = if (crashlytics == null) {
            CollectionState.COLLECTION_SDK_NOT_INSTALLED
        } else if (crashlytics.isDataCollectionEnabled()) {
            CollectionState.COLLECTION_ENABLED
        } else {
            CollectionState.COLLECTION_DISABLED
        }

        val status = CollectionStatus(performanceState, crashlyticsState, settings.samplingRate())
        val startInfo = SessionStartInfo(
            info.sessionId,
            info.firstSessionId,
            info.sessionIndex,
            info.timestamp,
            status,
            identity.installationId,
            identity.authToken,
        )
        val event = SessionStartEvent(startInfo, SessionEventFactory.applicationInfo(firebaseApp))
        // Only RuntimeException is caught and logged; the method returns Unit either way.
        try {
            session.eventSender.send(event)
            Log.d("FirebaseSessions", "Successfully logged Session Start event.")
        } catch (e: RuntimeException) {
            Log.e("FirebaseSessions", "Error logging Session Start event to DataTransport: ", e)
        }
        return Unit
    }
}
