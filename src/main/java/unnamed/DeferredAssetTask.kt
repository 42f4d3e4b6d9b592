/*
 * Gathers suspend helpers for several features: bumping a cached blob's reference count under a
 * per-key lock, moving a hairstyle editor through loading and back, retrying a composition load,
 * preparing a sculpt renderer, picking and launching a special offer screen, and fetching native
 * ad assets under a timeout. The two view-model helpers share one pattern: a counter yields a
 * cookie, an async trace section opens with it, and a finally block closes it, so failures and
 * cancellation still end the section.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Trace

import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.logInternal
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The DAO update runs inside the lock obtained for this key, and the timestamp is read inside it,
 * at the moment the increment is applied.
 */
internal suspend fun BlobCache.incrementBlobRef(key: String) {
        val mutex = getMutexFor(key)
        mutex.withLock {
            blobDao.incrementRef(key, System.currentTimeMillis())
        }
    }

suspend fun HairstyleToolsViewModel.applyNotOriginalImage(item: EditorToolTypes) {
        val sectionName = "HairstyleToolsViewModel.applyNotOriginalImage.remoteApply"
        // A fresh cookie per call lets overlapping runs of the same trace section be told apart.
        val cookie = traceCookieCounter.incrementAndGet()
        Trace.beginAsyncSection(traceSectionName("HairstyleToolsViewModel.applyNotOriginalImage.remoteApply"), cookie)
        try {
            // Loading is shown before the load starts; the callback given to applyResult resets
            // the job and returns the state to DEFAULT.
            _viewStateFlow.update { LoadingState.LOADING }
            val result = loadOriginal(item)
            applyResult(result, item) {
                resetCurrentJob()
                _viewStateFlow.value = LoadingState.DEFAULT
            }
        } finally {
            endTraceSection(cookie, sectionName)
        }
    }

internal suspend fun loadCompositionWithRetry(
        onRetry: suspend (Int, Throwable) -> Boolean,
        context: Context,
        spec: CompositionSpec,
        resultHolder: CompositionResultHolder
    ) {
        var failedCount = 0
        var lastError: Throwable? = null

        // The first attempt always runs; later ones only when onRetry agrees.
        while (!resultHolder.value.isSuccess && (failedCount == 0 || onRetry(failedCount, lastError!!))) {
            try {
                // "fonts/" already ends in a slash and stays as it is; a blank path would become
                // null, and one without a trailing slash would gain one.
                val basePath = "fonts/".let {
                    if (it.isBlank()) null else if (it.endsWith('/')) it else "$it/"
                }
                val extension = ".ttf".let {
                    if (!it.isBlank() && !it.startsWith(".")) ".$it" else it
                }
                val composition = loadComposition(
                    context,
                    spec,
                    null,
                    basePath,
                    extension,
                    "__LottieInternalDefaultCacheKey__"
                )
                resultHolder.value.complete(composition)
            } catch (error: Throwable) {
                lastError = error
                failedCount++
            }
        }

        // Runs when retrying was declined after a failure; a holder that is already complete is
        // left untouched.
        if (!resultHolder.value.isComplete && lastError != null) {
            resultHolder.value.completeExceptionally(lastError)
        }
    }

suspend fun SculptToolsViewModel.initEffectRenderer(item: CategoryItem) {
        effectRenderer.setup(RendererType.SURFACE_RENDERER)
        val sectionName = "SculptToolsViewModel.initEffectRenderer"
        val cookie = traceCookieCounter.incrementAndGet()
        Trace.beginAsyncSection(traceSectionName("SculptToolsViewModel.initEffectRenderer"), cookie)
        try {
            // editorController is nullable; when it is null no tools are loaded, but pending items
            // are still cleared and the click is still handled.
            editorController?.loadTools()
            pendingItems.clear()
            onToolClicked(item)
        } finally {
            endTraceSection(cookie, sectionName)
        }
    }

suspend fun SpecialOfferManager.routeToSpecialOffer(context: Context, trigger: OfferTrigger) {
        try {
            // Full-access users get no offer; the finally block still clears pendingState on this
            // early return.
            if (accessLevel(context) is FullAccess) {
                return
            }
            val settings = subscriptionStatus.settings.first()
            val offers = subscriptionsRepository.getConfig(OfferConfig::class.java)
            val tooEarly = settings.launchCount < offers.minLaunchCount && settings.versionCode > 529
            val shownCount = settings.shownCount
            // tooEarly applies only above version code 529. A shownCount of 0 passes even when
            // maxShowCount is 0.
            if ((shownCount < settings.maxShowCount || shownCount == 0) && !tooEarly) {
                offerEvents.track(trigger)
                subscriptionStatus.registerOfferAttempt()
                val active = overlayStates.primaryState.value !is PrimaryActive &&
                    overlayStates.secondaryState.value !is SecondaryActive
                if (offers.enabled && offers.offerIds.isNotEmpty() && active) {
                    val selection = offers.offerIds
                    val index = selection.indexOf(settings.lastOfferId)
                    // With offerIds [3, 4, 5]: last offer 4 gives 5, last offer 5 wraps to 3, and
                    // an unknown last offer gives 4 above version code 544; otherwise index -1
                    // selects the first entry.
                    val target = when {
                        544 < settings.versionCode && index == -1 -> 4
                        index != selection.size - 1 -> selection[index + 1]
                        else -> selection.first()
                    }
                    // Any id other than 3, 4 or 5 is recorded and routed as offer 4.
                    val offerNumber = when (target) {
                        3, 4, 5 -> target
                        else -> 4
                    }
                    val destination = when (target) {
                        3 -> SpecialOffer3Activity::class.java
                        4 -> SpecialOffer4Activity::class.java
                        5 -> SpecialOffer5Activity::class.java
                        else -> SpecialOffer4Activity::class.java
                    }
                    Intent(context, destination).apply {
                        // Starting an activity from a non-Activity context on Android needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (context !is Activity) {
                            action = destination.name
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        }
                    }.also { intent ->
                        context.startActivity(intent)
                        subscriptionStatus.setCurrentOffer(offerNumber)
                    }
                }
            }
        } finally {
            pendingState = false
        }
    }

private suspend fun loadAssets(
        timeoutMs: Int,
        downloader: com.appodeal.ads.nativead.downloader.b,
        assets: MediaAssets,
        params: com.appodeal.ads.adapters.applovin_max.ext.b,
        onFailed: com.appodeal.ads.u1,
    ) {
        // withTimeoutOrNull cancels the download once timeoutMs passes and yields null, which
        // sends control to onFailed and the log.
        withTimeoutOrNull(timeoutMs.toLong()) {
            downloadNativeAssets(downloader, assets, params, onFailed)
        } ?: run {
            onFailed.invoke()
            logInternal(message = "Native assets were not loaded by timeout")
        }
    }
