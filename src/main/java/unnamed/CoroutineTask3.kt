/*
 * Holds several unrelated suspend bodies in one class and picks which one runs by the integer
 * label fixed at construction. A caller goes through invoke, which asks create for a fresh
 * instance with the same label and captured values, then runs invokeSuspend on it with Unit. For
 * most labels create passes on the stored capture and input, but for some it takes the receiver
 * argument o as the new capture, so those bodies see a scope, state or snapshot supplied at
 * launch. Every body calls ResultUtils.throwOnFailure on its resume value before its main work,
 * then casts capture and input to the types create gave them. Several bodies write shared state
 * through compare-and-set retry loops.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.editor.tools.MainToolsFragment
import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.image.LoaderView
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Suspend lambda bodies, one per [label].
 */
class CoroutineTask3 : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in both create and invokeSuspend; create turns any label outside 0..28 into
     * 29, which invokeSuspend handles in its else branch.
     */
    val label: Int
    /**
     * Mutable because create assigns it after construction for labels 2, 3, 7, 10, 12, 16, 17, 20,
     * 23, 27 and 28, where it holds the receiver argument rather than a value captured in advance.
     */
    var capture: Any? = null
    /**
     * Fixed at construction; each body casts it to the one type create used for that label, so a
     * mismatched value fails with ClassCastException in create before any body runs.
     */
    val input: Any?

    constructor(input: Any?, completion: Continuation<*>?, label: Int) : super(2, completion) {
        // Used by create for the labels that take their capture from the receiver argument;
        // capture stays null until create sets it right after this call.
        this.label = label
        this.input = input
    }

    /**
     * Used for bodies whose two values are both known when the instance is built, so nothing is
     * assigned afterwards.
     */
    constructor(capture: Any?, input: Any?, completion: Continuation<*>?, label: Int) : super(2, completion) {
        this.label = label
        this.capture = capture
        this.input = input
    }

    // Logs the catalog counts and publishes a new UI state
    private fun reportStats(o: Any?): Any {
        // Under label 28 this is the receiver argument, which create stores as capture, so the
        // catalog comes from the caller at launch while the model comes from input.
        val catalog = capture as ShopCatalog
        ResultUtils.throwOnFailure(o)
        val logger = AppLog.tree
        val owner = input as CatalogScreenModel
        logger.tag(owner.logTag)
        val nPacks = catalog.packs.size
        val nStyles = CatalogItems.styles(catalog).size
        // Counts the styles whose loaded flag is false; for example, 5 styles with 2 still
        // unloaded log "(2 loading)".
        val nLoading = CatalogItems.styles(catalog).count { !it.loaded }
        logger.info("ui: %d packs, %d styles (%d loading)", nPacks, nStyles, nLoading)
        // Publishes a state built from this same catalog, so the logged counts and the published
        // state describe the same object.
        owner.uiState.updateState(null, CatalogUiState(catalog))
        return Unit
    }

    /**
     * Each call builds a new instance through create and starts its body from the beginning with
     * Unit; p2 must be a Continuation or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as CoroutineTask3).invokeSuspend(Unit)

    /**
     * Copies label, capture and input into a new instance; where the body needs the receiver, o
     * becomes the new capture and the old capture is dropped.
     */
    override fun create(o: Any?, completion: Continuation<*>?): Continuation<Unit> = when (label) {
        0 -> CoroutineTask3(capture as FaceAnalysisModel, input as EditorImage, completion, 0)
        1 -> CoroutineTask3(capture as TextHandlerOwner, input as String, completion, 1)
        2 -> CoroutineTask3(input as Function0<*>, completion, 2).also { it.capture = o }
        3 -> CoroutineTask3(input as LifecycleBoundScope, completion, 3).also { it.capture = o }
        4 -> CoroutineTask3(capture as LoaderView, input as Bitmap, completion, 4)
        5 -> CoroutineTask3(capture as MainScreenViewModel, input as Uri, completion, 5)
        6 -> CoroutineTask3(capture as MainToolsFragment, input as ToolEntry, completion, 6)
        7 -> CoroutineTask3(input as MainViewFragment, completion, 7).also { it.capture = o }
        8 -> CoroutineTask3(capture as ZoomController, input as FaceInfo, completion, 8)
        9 -> CoroutineTask3(capture as MakeupToolsViewModel, input as FaceInfo, completion, 9)
        10 -> CoroutineTask3(input as ScopedAction, completion, 10).also { it.capture = o }
        11 -> CoroutineTask3(capture as Function1<*, *>, input as CounterSource, completion, 11)
        12 -> CoroutineTask3(input as EffectRegistry, completion, 12).also { it.capture = o }
        13 -> CoroutineTask3(capture as PageParams, input as MediaPageQuery, completion, 13)
        14 -> CoroutineTask3(capture as MusclesEffectManager, input as Size, completion, 14)
        15 -> CoroutineTask3(capture as MusclesEffectManager, input as Bitmap, completion, 15)
        16 -> CoroutineTask3(input as MusclesToolsFragment, completion, 16).also { it.capture = o }
        17 -> CoroutineTask3(input as StateMirror, completion, 17).also { it.capture = o }
        18 -> CoroutineTask3(capture as Context, input as Bitmap, completion, 18)
        19 -> CoroutineTask3(capture as Context, input as EditorImage, completion, 19)
        20 -> CoroutineTask3(input as FlagKeyHolder, completion, 20).also { it.capture = o }
        21 -> CoroutineTask3(capture as ShopScreenModel, input as ShopData, completion, 21)
        22 -> CoroutineTask3(capture as FaceToolScreen, input as FaceInfo, completion, 22)
        23 -> CoroutineTask3(input as Set<*>, completion, 23).also { it.capture = o }
        24 -> CoroutineTask3(capture as SkinRequest, input as SkinMaskProcessor, completion, 24)
        25 -> CoroutineTask3(capture as ThumbnailJob, input as Bitmap, completion, 25)
        26 -> CoroutineTask3(capture as OfferScreenModel, input as ShopData, completion, 26)
        27 -> CoroutineTask3(input as EffectProgressModel, completion, 27).also { it.capture = o }
        28 -> CoroutineTask3(input as CatalogScreenModel, completion, 28).also { it.capture = o }
        else -> CoroutineTask3(capture as Activity, input as SubscriptionsActivity, completion, 29)
    }

    /**
     * Runs the body chosen by label and returns its value directly; none of the bodies suspends,
     * so each result is the final value for that call.
     */
    override fun invokeSuspend(o: Any?): Any? {
        return when (label) {
            0 -> {
                val model = capture as FaceAnalysisModel
                val state = model.state
                ResultUtils.throwOnFailure(o)
                // The value of the try or catch that runs becomes both the stored state and the
                // return value, so callers and observers of state see the same outcome.
                val result: AsyncResult = try {
                    val analysis = FaceAnalysisModel.buildResult(
                        model,
                        model.detector().detect((input as EditorImage).bitmap),
                        model.settings
                    )
                    val success = AsyncSuccess(analysis)
                    // The loop repeats until compareAndSet wins; since the new value does not
                    // depend on prev, the net effect is an atomic overwrite that a concurrent
                    // writer cannot interleave with.
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, success))
                    success
                } catch (e: CancellationException) {
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, AsyncLoading))
                    throw e
                } catch (e: Exception) {
                    val failure = AsyncFailure(FailureReason(9))
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, failure))
                    failure
                }
                result
            }
            7 -> {
                val fragment = input as MainViewFragment
                val event = capture as ImageChangeEvent
                ResultUtils.throwOnFailure(o)
                // The event holds the current and the previous image; the current one is what gets
                // recorded and shown.
                val image = event.images.current
                val b = image.bitmap
                // s is 0 when the new bitmap has the same width and height as the displayed one,
                // and 1 otherwise. For example 1080x1920 against 1080x1920 gives 0 and an in-place
                // surface update, while a crop to 1080x1080 gives 1 and a crossfade.
                val s = if (b.width == fragment.viewModel().currentBitmap().width &&
                    b.height == fragment.viewModel().currentBitmap().height
                ) 0 else 1
                val v6 = fragment.viewModel()
                // The history push comes before the branch, so both the in-place path and the
                // crossfade path record the image.
                v6.history.push(v6.historyKey, image)
                if (s == 0) {
                    (fragment.binding.surface as MainSurfaceView).queueEvent(SurfaceUpdate(fragment, b, 0))
                    fragment.refresh()
                } else {
                    val previous = event.images.previous
                    // Falls back to the bitmap of the current background state when there is no
                    // previous image; if both are missing, bitmap is null and the background is
                    // left unchanged.
                    val bitmap = previous?.bitmap
                        ?: (fragment.viewModel().backgroundState.value as BackgroundImage?)?.bitmap
                    fragment.crossfade(b, bitmap, ImageSwapCallback(fragment, b, image, 20))
                    if (bitmap != null) {
                        val ps = fragment.viewModel()
                        val smallBitmapScaled: Bitmap =
                            Bitmap.createScaledBitmap(bitmap, 1, 1, true)
                        val pixel: Int = smallBitmapScaled.getPixel(0, 0)
                        // Weighted brightness of the averaged pixel
                        val brightness = ((pixel and 0xff0000) shr 16) * 0.2126 +
                                (((pixel and 0xff00) shr 8) * 0.7152 + (pixel and 0xff) * 0.0722)
                        // The three weights add up to 1.0, so brightness stays in 0..255 and 128
                        // splits it roughly in half. For example pixel 0x404040 gives 64, which
                        // counts as dark; 0xC0C0C0 gives 192, which does not.
                        val isDark = brightness <= 128.0
                        val background = BackgroundImage(bitmap, isDark)
                        ps.background = background
                        // The new background is both stored on the model and posted as an event,
                        // so direct readers and event listeners both see it.
                        ps.backgroundEvents.post(BackgroundUpdate(background, true))
                    }
                }
                Unit
            }
            16 -> {
                val state = capture as MusclesUiState
                ResultUtils.throwOnFailure(o)
                val fragment = input as MusclesToolsFragment
                // Fields are read once at the start so every later branch works from the same
                // snapshot of the state.
                val finishRequested = state.finishRequested
                val sliderEnabled = state.sliderEnabled
                val mask = state.mask
                val lockedItem = state.lockedItem
                // Precedence is fixed: a finish request wins over a locked item, and a locked item
                // wins over rendering the normal tool UI; only the last branch touches buttons,
                // slider, panel and messages.
                if (finishRequested) {
                    val viewModel = fragment.viewModel()
                    var result: BitmapResult? = null
                    // A result is produced only when the model is ready and has a result bitmap;
                    // in any other case the fragment exits through ToolFragments.exit instead of
                    // finishing with a result.
                    if (viewModel.state.ready) {
                        val bitmap = viewModel.resultBitmap
                        if (bitmap != null) {
                            result = BitmapResult(bitmap)
                        }
                    }
                    if (result != null) fragment.finishWithResult(true, result)
                    else ToolFragments.exit(fragment, 3)
                } else if (lockedItem != null) {
                    // A locked item starts the restore flow with a callback on this fragment, and
                    // only then is the subscription state switched to PurchaseStarted.
                    SubscriptionFlows.startRestore(
                        fragment.requireActivity(), lockedItem,
                        MusclesCallback(fragment, 0)
                    )
                    val subscriptionState = fragment.viewModel().subscriptionState
                    do {
                        val prev = subscriptionState.value
                    } while (!subscriptionState.compareAndSet(prev, PurchaseStarted))
                } else {
                    // The adapter may be null, in which case the list is not submitted and its
                    // commit callback never runs.
                    fragment.adapter?.submitList(state.items, ToolListCommit(22, fragment, state))
                    // Each button's enabled flag follows the state, while isClickable is always
                    // forced back to true.
                    with(fragment.binding.firstButton as MaterialButton) {
                        isEnabled = state.firstButtonEnabled
                        isClickable = true
                    }
                    with(fragment.binding.secondButton as MaterialButton) {
                        isEnabled = state.secondButtonEnabled
                        isClickable = true
                    }
                    with(fragment.binding.thirdButton as MaterialButton) {
                        isEnabled = state.thirdButtonEnabled
                        isClickable = true
                    }
                    // The mask is shown only when the state asks for it and a mask exists; in
                    // every other case it is hidden.
                    if (state.maskVisible && mask != null) fragment.mainView().showMask(mask)
                    else fragment.mainView().hideMask()
                    val sliderAnimated = state.sliderAnimated
                    (fragment.binding.seekBar as StartPointSeekBar).apply {
                        // INVISIBLE rather than GONE keeps the slider's space in the layout, so
                        // disabling it does not shift the views around it.
                        isEnabled = sliderEnabled
                        visibility = if (sliderEnabled) View.VISIBLE else View.INVISIBLE
                    }
                    val sliderConfig = state.sliderConfig
                    if (sliderConfig != null) fragment.applySlider(sliderConfig, sliderAnimated)
                    val panelVisible = state.panelVisible
                    val binding = fragment.binding
                    // The panel is either shown by the fragment or collapsed through
                    // ToolFragments, depending on panelVisible.
                    if (panelVisible) fragment.showPanel(binding.panel as ConstraintLayout)
                    else ToolFragments.collapse(fragment, binding.panel as ConstraintLayout)
                    val missingPartTool = state.missingPartTool
                    if (missingPartTool != null) {
                        val tools = EditorToolTypes.Companion
                        // Maps the tool whose body part was not found to a message; belly and
                        // second belly share one text, as do body and second body, and any other
                        // tool gets an empty text.
                        val text: String = when {
                            missingPartTool == tools.decolleteTool() ->
                                fragment.getString(R.string.No_Decollete_Detected)
                            missingPartTool == tools.armsTool() ->
                                fragment.getString(R.string.No_Arms_Detected)
                            missingPartTool == tools.legsTool() ->
                                fragment.getString(R.string.No_Legs_Detected)
                            missingPartTool == tools.bellyTool() || missingPartTool == tools.secondBellyTool() ->
                                fragment.getString(R.string.No_Belly_Detected)
                            missingPartTool == tools.bodyTool() || missingPartTool == tools.secondBodyTool() ->
                                fragment.getString(R.string.NoBodyDetected)
                            else -> ""
                        }
                        with(fragment.binding) {
                            // The slide-in plays only when the message is hidden or does not
                            // already contain this text, so repeated states with the same message
                            // do not replay it.
                            if (messageContainer.visibility != View.VISIBLE ||
                                !(messageText as TextView).text.contains(text, false)
                            ) {
                                (messageText as TextView).text = text
                                // Slides the container up from its own height to its resting place
                                // while fading it from 0 to 1, both over 300 ms.
                                AnimatorSet().apply {
                                    playTogether(
                                        ObjectAnimator.ofFloat(
                                            messageContainer,
                                            "translationY",
                                            messageContainer.height.toFloat(),
                                            0f
                                        ),
                                        ObjectAnimator.ofFloat(
                                            messageContainer,
                                            "alpha",
                                            0f,
                                            1f
                                        )
                                    )
                                    addListener(ToolAnimatorListener(fragment, 3))
                                    duration = 300
                                    start()
                                }
                            }
                        }
                    } else {
                        // Without a missing part the message container is removed from layout
                        // entirely, not just hidden.
                        with(fragment.binding) { messageContainer.visibility = View.GONE }
                    }
                    with(fragment.binding) {
                        // The indicator keeps its space when hidden (INVISIBLE), while the extra
                        // button drops out of layout (GONE).
                        indicator.visibility = if (state.indicatorVisible) View.VISIBLE else View.INVISIBLE
                        extraButton.visibility =
                            if (state.extraButtonVisible) View.VISIBLE else View.GONE
                    }
                }
                Unit
            }
            // Loads one page of media rows
            13 -> {
                val contentQueryArgs = input as MediaPageQuery
                ResultUtils.throwOnFailure(o)
                val params = capture as PageParams
                // A missing key means the first page and reads as offset 0; a negative key is
                // clamped to 0 as well.
                var offset = (params.key() as Int?) ?: 0
                if (offset < 0) offset = 0
                val count = params.loadSize
                try {
                    val queryArgs = Bundle(contentQueryArgs.baseArgs)
                    // These are the ContentResolver paging arguments, so the provider itself
                    // returns at most count rows starting at offset.
                    queryArgs.putInt("android:query-arg-limit", count)
                    queryArgs.putInt("android:query-arg-offset", offset)
                    val result = ArrayList<Any?>()
                    // Fixed tiles are added only on the first page, ahead of the rows, so that
                    // page can hold up to count + 2 items.
                    if (offset == 0) {
                        result.add(LeadingTile)
                        if (contentQueryArgs.includeSecondaryTile) result.add(SecondaryTile)
                    }
                    val cursor = contentQueryArgs.resolver.query(
                        contentQueryArgs.uri,
                        contentQueryArgs.projection,
                        queryArgs,
                        null
                    )
                    // A null cursor counts as 0 rows; use closes the cursor after readRows appends
                    // into result.
                    val rows = cursor?.use { MediaPageQuery.readRows(contentQueryArgs, it, result) } ?: 0
                    // The previous key is null on the first page and otherwise offset - count
                    // clamped at 0; the next key exists only for a full page. For example offset
                    // 60 and count 30 give previous 30, and 30 rows give next 90 while 12 rows end
                    // paging with null.
                    PageLoaded(
                        result,
                        if (offset == 0) null else (offset - count).coerceAtLeast(0),
                        if (rows >= count) offset + rows else null,
                        Int.MIN_VALUE,
                        Int.MIN_VALUE
                    )
                } catch (exception: Exception) {
                    // Any exception from the query or from reading rows becomes a failed page
                    // result instead of being thrown.
                    PageFailed(exception)
                }
            }

            17 -> {
                val snapshot = capture as StateSnapshot
                ResultUtils.throwOnFailure(o)
                val mirror = input as StateMirror
                // Copies three values from the snapshot into the mirror's atomics one at a time,
                // so a reader in between can see the new primary map alongside the old secondary
                // map or flag.
                val primary = mirror.primaryMap
                do {
                    val prev = primary.value
                } while (!primary.compareAndSet(prev, snapshot.primaryMap))
                val secondary = mirror.secondaryMap
                do {
                    val prev = secondary.value
                } while (!secondary.compareAndSet(prev, snapshot.secondaryMap))
                val flag = mirror.flag
                do {
                    val prev = flag.value
                } while (!flag.compareAndSet(prev, snapshot.flag))
                Unit
            }
            18 -> {
                ResultUtils.throwOnFailure(o)
                try {
                    // externalCacheDir can be null on Android; createTempFile then falls back to
                    // the default temp directory rather than failing.
                    val file = File.createTempFile(
                        "ai_beauty_process_image_file",
                        ".jpeg",
                        (capture as Context).externalCacheDir
                    )
                    val bitmap = input as Bitmap
                    val fileOutputStream = FileOutputStream(file)
                    // JPEG at quality 100 keeps as much detail as the format allows for the
                    // processing step.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.close()
                    file
                } catch (exception: IOException) {
                    // Only an IOException takes this path; the warning is logged and the same
                    // image is written again to the default temp directory.
                    AppLog.tree.warn(
                        exception,
                        "Failed to write temp file 'ai_beauty_process_image_file' to external cache, falling back to default temp dir"
                    )
                    // With a null suffix Java names the file with ".tmp", so this fallback file
                    // differs in extension from the first attempt.
                    File.createTempFile("ai_beauty_process_image_file", null).also { file ->
                        val fallbackStream = FileOutputStream(file)
                        (input as Bitmap).compress(Bitmap.CompressFormat.JPEG, 100, fallbackStream)
                        fallbackStream.close()
                    }
                }
            }
            19 -> {
                ResultUtils.throwOnFailure(o)
                // The name mixes in the current time, so uploads made at different moments get
                // distinct prefixes.
                val tempFileName =
                    FileNames.build(System.currentTimeMillis(), "ai_beauty_upload_file_", ".jpg")
                try {
                    // As in the label 18 body, a null externalCacheDir makes createTempFile use
                    // the default temp directory.
                    val file = File.createTempFile(
                        tempFileName,
                        null,
                        (capture as Context).externalCacheDir
                    )
                    val image = input as EditorImage
                    val fileOutputStream = FileOutputStream(file)
                    image.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.close()
                    file
                } catch (ioException: IOException) {
                    AppLog.tree.warn(
                        ioException,
                        Texts.concat(
                            "Failed to write temp file '",
                            tempFileName,
                            "' to external cache, falling back to default temp dir"
                        )
                    )
                    // Same fallback as the label 18 body, reusing the timestamped name so the log
                    // message and the file share it.
                    File.createTempFile(tempFileName, null).also { file ->
                        val fallbackStream = FileOutputStream(file)
                        (input as EditorImage).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fallbackStream)
                        fallbackStream.close()
                    }
                }
            }
            11 -> {
                ResultUtils.throwOnFailure(o)
                // The callback receives whatever count() returns; its own return value is
                // discarded.
                val function1 = capture as Function1<Any?, Any?>
                val count = (input as CounterSource).count()
                function1(count)
                Unit
            }
            12 -> {
                val scope = capture as CoroutineScope
                ResultUtils.throwOnFailure(o)
                (input as EffectRegistry).effects.values.forEach {
                    // The scope is checked before each effect, so cancellation stops the loop
                    // between releases and leaves the rest unreleased.
                    ScopeChecks.checkActive(scope)
                    // Only lazies that were already initialized are released, which avoids
                    // creating an effect just to release it.
                    if (it.isInitialized()) (it.value as Releasable).release()
                }
                Unit
            }
            20 -> {
                val store = capture as PreferenceStore
                ResultUtils.throwOnFailure(o)
                // Stores true under the holder's key; the value is never cleared here.
                store.set((input as FlagKeyHolder).key, true)
                Unit
            }
            21 -> {
                ResultUtils.throwOnFailure(o)
                val model = capture as ShopScreenModel
                val router = model.router
                val data = input as ShopData
                val source = ShopScreenModel.sourceName(model)
                // Same as the offer screen body except for the third argument, false here and true
                // there.
                router.send(PurchaseRequest(data, source, false, 10))
                Unit
            }
            // True when some requested key is not stored yet
            23 -> {
                ResultUtils.throwOnFailure(o)
                // Collects the names of every key currently stored.
                val names = (capture as PreferenceStore).asMap().keys.map { it.name }
                val set = input as Set<*>
                // The ALL set is matched by identity, not content, and always answers true without
                // looking at stored keys.
                if (set !== KeySets.ALL) {
                    // An empty requested set gives false, since no element can be missing.
                    set.any { !names.contains(it as String) }
                } else {
                    true
                }
            }
            6 -> {
                ResultUtils.throwOnFailure(o)
                (capture as MainToolsFragment).viewModel().onToolSelected((input as ToolEntry).toolType)
                Unit
            }
            5 -> {
                ResultUtils.throwOnFailure(o)
                val model = capture as MainScreenViewModel
                val uri = input as Uri
                // The trace section wraps only the load; finally ends it on the same thread even
                // when loading throws, keeping begin and end paired.
                Trace.beginSection(
                    Tracing.sectionName("MainScreenViewModel.openImage.loadSource")
                )
                // The loaded value is returned as this body's result.
                try {
                    ImageSources.load(model.app, uri)
                } finally {
                    Trace.endSection()
                }
            }
            25 -> {
                ResultUtils.throwOnFailure(o)
                val job = capture as ThumbnailJob
                val bitmap = input as Bitmap
                // Only the first spec is used; an empty specs array throws here.
                val spec = (job.specs as Array<ThumbnailSpec>)[0]
                val n = spec.size
                // Requests the bitmap resized to a square of spec.size on each side, with
                // ThumbnailListener attached to receive the outcome.
                val request = ((com.bumptech.glide.a.c(job.context as Context).c().I(bitmap).e() as ImageRequest)
                    .resize(n, n) as ImageRequest)
                    .withListener(ThumbnailListener(job))
                val future = ImageFuture()
                // The request is started with a direct executor and the future is not kept or
                // awaited, so the body returns Unit right away and the listener handles the
                // result.
                request.into(future, future, request, ImmediateExecutors.direct)
                Unit
            }
            26 -> {
                ResultUtils.throwOnFailure(o)
                val model = capture as OfferScreenModel
                val router = model.router
                val data = input as ShopData
                val source = OfferScreenModel.sourceName(model)
                router.send(PurchaseRequest(data, source, true, 10))
                Unit
            }
            8 -> {
                ResultUtils.throwOnFailure(o)
                val controller = capture as ZoomController
                val mainView = controller.mainView
                val face = input as FaceInfo
                // size is the source image's size, while the bitmap read below is the one
                // currently displayed; fit relates the two by their shorter sides.
                val size = BitmapGeometry.sizeOf(controller.editor.editorState().image.bitmap)
                val bounds = face.bounds
                // An empty face box skips all zooming, so no animation is scheduled.
                if (!bounds.isEmpty) {
                    val pixelRect = BitmapGeometry.toPixelRect(bounds, size)
                    val bitmap = mainView.viewModel().currentBitmap()
                    val width = bitmap.width
                    val height = bitmap.height
                    // For example a 2000x4000 source with a 1000x2000 display bitmap gives fit =
                    // 2000 / 1000 = 2.
                    val fit = Math.min(size.width, size.height).toFloat() / Math.min(width, height)
                    // The face width is measured in a fixed 512x512 space so the padding choice
                    // below does not depend on image resolution.
                    val faceWidth = BitmapGeometry.toPixelRect(bounds, Size(512, 512)).width().toFloat()
                    // Small faces get more margin: width 100 gives 200/100 = 2.0, capped at 1.8;
                    // width 150 gives about 1.33; any width of 200 or more gets 1.18.
                    val scale: Float =
                        if (faceWidth < 200.0f) Math.min(200.0f / faceWidth, 1.8f) else 1.18f
                    val zoomAreaWidth: Float = pixelRect.width() * scale
                    val zoomAreaHeight: Float = pixelRect.height() * scale
                    val zoom = FloatBox()
                    val scaledWidth = width * fit
                    // Zoom is the displayed width over the padded face width; for example 1000
                    // over 400 gives 2.5.
                    zoom.value = scaledWidth / zoomAreaWidth
                    val scaleX = zoom.value
                    val scaledHeight = height * fit
                    val scaleY = scaledHeight / zoomAreaHeight
                    // Converts the face angle from radians into full turns.
                    val turns = face.angle / 6.2831855f
                    // Below 0.3 turns the multiplier is 1, otherwise the turn count itself; then
                    // 1.3 is applied, so zoom 2.5 with a small angle becomes 3.25.
                    zoom.value = scaleX * (if (turns < 0.3f) 1.0f else turns) * 1.3f
                    // The crop is what remains visible at that zoom; 1000 / 3.25 is about 308.
                    val cropWidth = scaledWidth / zoom.value
                    val cropHeight = scaledHeight / (scaleY * (if (turns < 0.3f) 1.0f else turns) * 1.3f)
                    // Centres the crop on the face and divides by fit to move from source
                    // coordinates into display-bitmap coordinates.
                    val left = (pixelRect.exactCenterX() - cropWidth / 2.0f) / fit
                    val top = (pixelRect.exactCenterY() - cropHeight / 2.0f) / fit
                    // The animation runs 250 ms per unit of zoom, capped at 750 ms; zoom 2 gives
                    // 500 ms and zoom 3.25 gives 812, cut to 750.
                    var duration: Long = (250.0f * zoom.value).toLong()
                    if (duration > 750L) duration = 750L
                    (mainView.binding.zoomLayout as SurfaceZoomLayout).setAnimationDuration(duration)
                    // The zoom runs on the main thread after a 500 ms delay, using the duration
                    // already set on the zoom layout.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ZoomRunnable(mainView, zoom, left, top, duration, 1),
                        500L
                    )
                }
                Unit
            }
            9 -> {
                ResultUtils.throwOnFailure(o)
                val model = capture as MakeupToolsViewModel
                val face = input as FaceInfo
                // Each async section takes a new cookie from the shared counter, so overlapping
                // sections with the same name stay apart in traces.
                val incrementAndGet = TraceCookies.counter.incrementAndGet()
                Trace.beginAsyncSection(
                    Tracing.sectionName("MakeupToolsViewModel.init.zoomToFace"),
                    incrementAndGet
                )
                // finally ends the section with the same cookie and name even if zooming throws.
                try {
                    FaceZoom.zoomToFace(
                        model.mainView,
                        face,
                        BitmapGeometry.sizeOf(model.editor.editorState().image.bitmap), 12
                    )
                } finally {
                    Tracing.endAsyncSection(
                        incrementAndGet,
                        "MakeupToolsViewModel.init.zoomToFace"
                    )
                }
                Unit
            }
            10 -> {
                ResultUtils.throwOnFailure(o)
                throw NullPointerException()
            }
            1 -> {
                ResultUtils.throwOnFailure(o)
                ((capture as TextHandlerOwner).handler as TextHandler).handle(input as String)
                Unit
            }
            // Runs the block on this thread, interrupting it if the job is cancelled
            2 -> {
                val scope = capture as CoroutineScope
                ResultUtils.throwOnFailure(o)
                // The job taken from this context is the one whose completion triggers
                // interruptState.
                val coroutineContext = scope.coroutineContext
                val function = input as Function0<*>
                try {
                    val interruptState = InterruptState()
                    // Registers interruptState as a completion handler on the job and keeps the
                    // returned handle on it.
                    interruptState.cancelHandle =
                        JobUtils.invokeOnCompletion(JobUtils.job(coroutineContext), true, interruptState)
                    val updater = InterruptState.stateUpdater
                    while (true) {
                        val current = updater.get(interruptState)
                        // States 0, 2 and 3 all go on to run the block; any other value goes to
                        // InterruptState.invalidState.
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                InterruptState.invalidState(current)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(interruptState, current, 0)) {
                            continue
                        }
                        // The block's value is returned directly, and clearInterrupt runs whether
                        // it returns or throws.
                        try {
                            return function.invoke()
                        } finally {
                            interruptState.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt from the cancelled job reaches the caller as a
                    // CancellationException with the interrupt as its cause, so it is handled as
                    // cancellation.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            3 -> {
                ResultUtils.throwOnFailure(o)
                val scope = capture as CoroutineScope
                val boundScope = input as LifecycleBoundScope
                val lifecycle = boundScope.lifecycle
                // Adds the bound scope as an observer only when the lifecycle state orders at or
                // above INITIALIZED; otherwise ErrorHandler is called with the scope's context.
                if (lifecycle.currentState.compareTo(LifecycleStage.INITIALIZED) >= 0) {
                    lifecycle.addObserver(boundScope)
                } else {
                    JobUtils.ErrorHandler(scope.coroutineContext, null)
                }
                Unit
            }
            14 -> {
                ResultUtils.throwOnFailure(o)
                val manager = capture as MusclesEffectManager
                val size = input as Size
                // Same tracing pattern as the other mask bodies: a fresh cookie and a section
                // closed in finally.
                val incrementAndGet = TraceCookies.counter.incrementAndGet()
                Trace.beginAsyncSection(
                    Tracing.sectionName("MusclesEffectManager.createAbsMask"),
                    incrementAndGet
                )
                // The mask built here is the value returned from the body.
                try {
                    MuscleMasks.createAbsMask(manager, size)
                } finally {
                    Tracing.endAsyncSection(
                        incrementAndGet,
                        "MusclesEffectManager.createAbsMask"
                    )
                }
            }
            4 -> {
                ResultUtils.throwOnFailure(o)
                val loaderView = capture as LoaderView
                val bitmap = input as Bitmap
                val incrementAndGet = TraceCookies.counter.incrementAndGet()
                Trace.beginAsyncSection(
                    Tracing.sectionName(
                        "LoaderView.processBlurredBitmapAsync"
                    ), incrementAndGet
                )
                try {
                    // The blurred bitmap is assigned before blurReady is set, so code that checks
                    // the flag first finds the bitmap already stored.
                    loaderView.blurred = LoaderView.blur(
                        loaderView,
                        bitmap
                    )
                    val ready = loaderView.blurReady
                    do {
                        val prev = ready.value
                    } while (!ready.compareAndSet(prev, true))
                    // blurJob is cleared only after a successful blur; if blur throws, finally
                    // still ends the section but blurJob keeps its value.
                    loaderView.blurJob = null
                } finally {
                    Tracing.endAsyncSection(
                        incrementAndGet,
                        "LoaderView.processBlurredBitmapAsync"
                    )
                }
                Unit
            }
            15 -> {
                ResultUtils.throwOnFailure(o)
                val manager = capture as MusclesEffectManager
                val bitmap = input as Bitmap
                val incrementAndGet = TraceCookies.counter.incrementAndGet()
                Trace.beginAsyncSection(
                    Tracing.sectionName("MusclesEffectManager.createPushUpMask"),
                    incrementAndGet
                )
                try {
                    MuscleMasks.createPushUpMask(
                        manager, bitmap
                    )
                } finally {
                    Tracing.endAsyncSection(
                        incrementAndGet,
                        "MusclesEffectManager.createPushUpMask"
                    )
                }
            }
            22 -> {
                ResultUtils.throwOnFailure(o)
                val screen = capture as FaceToolScreen
                val mainView = screen.parent.mainView
                // Zooms only when the parent has a main view; otherwise Failures.illegalState is
                // called with the message.
                if (mainView != null) {
                    FaceZoom.zoomToFace(
                        mainView,
                        input as FaceInfo,
                        BitmapGeometry.sizeOf(screen.editorState().image.bitmap),
                        12
                    )
                    Unit
                } else {
                    Failures.illegalState("Required value was null.")
                    null
                }
            }
            24 -> {
                val processor = input as SkinMaskProcessor
                val state = processor.state
                ResultUtils.throwOnFailure(o)
                // Same state protocol as the label 0 body: success or failure is stored and
                // returned, while cancellation resets to AsyncLoading and is rethrown.
                val result: AsyncResult = try {
                    val request = capture as SkinRequest
                    val bitmap = request.image.bitmap
                    val region = request.region
                    // Segmentation runs only on the part of the image inside the request's region,
                    // converted to pixels for this bitmap.
                    val cropped = BitmapGeometry.crop(
                        bitmap,
                        BitmapGeometry.toPixelRect(region, BitmapGeometry.sizeOf(bitmap))
                    )
                    val segmentation = Segmentation.run(
                        SkinMaskProcessor.segmenter(processor),
                        cropped,
                        processor.options
                    )
                    // The mask size is derived from the full image fitted with 512, not from the
                    // cropped area.
                    val maskSize = SizeFitting.fit(BitmapGeometry.sizeOf(bitmap), 512)
                    val mask = SkinMaskProcessor.buildMask(
                        processor, (segmentation.output as MaskOutput).matrix(), region, maskSize
                    )
                    val success = AsyncSuccess(SkinMask(mask))
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, success))
                    success
                } catch (e: CancellationException) {
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, AsyncLoading))
                    throw e
                } catch (e: Exception) {
                    // Any other error becomes AsyncFailure(FailureReason(8)), stored and returned
                    // instead of thrown.
                    val failure = AsyncFailure(FailureReason(8))
                    do {
                        val prev = state.value
                    } while (!state.compareAndSet(prev, failure))
                    failure
                }
                result
            }
            27 -> {
                val scope = capture as CoroutineScope
                ResultUtils.throwOnFailure(o)
                val model = input as EffectProgressModel
                // Starts four collectors in the scope, numbered 1 to 4, and returns without
                // waiting for them; they run under the scope, not inside this body.
                CoroutineBuilders.InitFunction(scope, null, null, EffectProgressCollector(model, null, 1), 3)
                CoroutineBuilders.InitFunction(scope, null, null, EffectProgressCollector(model, null, 2), 3)
                CoroutineBuilders.InitFunction(scope, null, null, EffectProgressCollector(model, null, 3), 3)
                CoroutineBuilders.InitFunction(scope, null, null, EffectProgressCollector(model, null, 4), 3)
                Unit
            }
            // Label 28 is handled out of line in reportStats, which also calls throwOnFailure.
            28 -> reportStats(o)
            else -> {
                ResultUtils.throwOnFailure(o)
                // A null activity skips the purchase entirely and the body still returns Unit.
                val activity = capture as Activity?
                if (activity != null) {
                    val subscriptionsActivity = input as SubscriptionsActivity
                    val model = subscriptionsActivity.viewModel()
                    // The purchase uses the product selected at this moment, with a callback bound
                    // to the subscriptions activity.
                    model.billing.launchPurchase(
                        activity,
                        model.selection.currentProduct(),
                        SubscriptionCallback(subscriptionsActivity, 1)
                    )
                }
                Unit
            }
        }
    }
}
