/*
 * Runs one of five suspend routines, picked by an integer kind, as a single object that can be
 * passed wherever a suspend function of a CoroutineScope is expected. Each constructor packs its
 * arguments into the untyped slots first to fourth plus a kind, and invoke casts them back in the
 * order its routine needs. The routines cover five jobs: running a media load session step,
 * fetching and scoring candidate files, making an authenticated call with one token refresh, and
 * two network requests that report analytics and hand their outcome to a callback. Nothing is
 * shared between instances; each call of invoke works only on its own slots.
 */
package unnamed

import android.os.SystemClock
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.networking.LoadingError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.job
import java.io.IOException
import java.io.InterruptedIOException
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

/**
 * What the slots first to fourth hold depends on kind; startTime is read only by kinds 0 and 4.
 */
class SuspendStepWorker private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val startTime: Long,
) : suspend (CoroutineScope) -> Any? {

    constructor(
        session: MediaLoadSession,
        target: LoadTarget,
        params: LoadParams,
        startTime: Long,
    ) : this(0, session, target, params, null, startTime)

    /**
     * The slots are filled as params, loader, commonAdType, callbackv, and invoke reads them back
     * in a different order for runAnalytics.
     */
    constructor(
        params: com.appodeal.ads.q6,
        loader: com.appodeal.ads.u6,
        commonAdType: com.appodeal.ads.v,
        callbackv: com.appodeal.ads.o,
    ) : this(3, params, loader, commonAdType, callbackv, 0L)

    /**
     * Kinds 1 and 2 can only be built through this constructor, so the caller's argument order
     * must match the casts in invoke; fourth is null and startTime is 0 here.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) : this(kind, first, second, third, null, 0L)

    constructor(
        input: com.appodeal.ads.u2,
        onFinish: com.appodeal.ads.p,
        callbackv: com.appodeal.ads.o,
        commonAdType: com.appodeal.ads.v,
        startTime: Long,
    ) : this(4, input, onFinish, callbackv, commonAdType, startTime)

    /**
     * An unmatched kind (4 or any other value) falls through to runInternal, and a slot of the
     * wrong type throws ClassCastException at the cast.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> runSession(
                scope,
                first as MediaLoadSession,
                second as LoadTarget,
                third as LoadParams,
            )
            1 -> runCache(
                scope,
                first as FileCallback,
                second as CacheRequest,
                third as List<String>,
            )
            2 -> runUpload(
                first as FileTransferClient,
                second as suspend (Any?) -> Any?,
                third as String,
            )
            3 -> runAnalytics(
                fourth as com.appodeal.ads.o,
                first as com.appodeal.ads.q6,
                third as com.appodeal.ads.v,
                second as com.appodeal.ads.u6,
            )
            else -> runInternal(
                first as com.appodeal.ads.u2,
                second as com.appodeal.ads.p,
                third as com.appodeal.ads.o,
                fourth as com.appodeal.ads.v,
                startTime,
            )
        }
    }

    private suspend fun runSession(
        scope: CoroutineScope,
        session: MediaLoadSession,
        target: LoadTarget,
        params: LoadParams,
    ) {
        val callback = session.callback
        // The step is given this coroutine's Job so its work is tied to the caller's lifetime.
        val job = scope.coroutineContext.job
        var cancellation: CancellationException? = null
        try {
            session.busy = true
            session.queue.run(QueuePriority.Default, SessionLoadStep(target, session, params, startTime, job))
            // onAdStart runs only when queue.run returns normally.
            callback.onAdStart()
        } catch (e: CancellationException) {
            // The cancellation is kept so that finally can pass it on before it is rethrown; on
            // normal return or any other exception, cancelRequests receives null.
            cancellation = e
            throw e
        } finally {
            session.busy = false
            callback.cancelRequests(cancellation)
            // busy and active are cleared on every exit path, including cancellation.
            session.active = false
        }
    }

    private suspend fun runCache(
        scope: CoroutineScope,
        callback: FileCallback,
        req: CacheRequest,
        urls: List<String>,
    ): CachedFile? {
        callback.log.getClient("MediaFileCacheManager", UrlsLogMessage(urls, 1))
        val cachagent = req.settings.cfg as CacheConfig
        val limit = req.limit.value
        val t0 = SystemClock.elapsedRealtime()
        // All fetches run at once in the given scope, and awaitAll returns results in the same
        // order as urls, so index i below matches its URL.
        val results = urls.map { url -> scope.async { callback.fetch(url, limit) } }.awaitAll()
        val files = results.mapIndexedNotNull { i, res ->
            val resp = res.getOrNull() ?: return@mapIndexedNotNull null
            val url = urls[i]
            // A missing Content-Type header gives an empty mime string.
            val mimeType = resp.headers["Content-Type"]?.firstOrNull().orEmpty()
            // A missing or non-numeric Content-Length becomes Long.MAX_VALUE, so that file is
            // never picked by the smallest-file fallback while any file has a real length.
            val len = resp.headers["Content-Length"]
                ?.firstOrNull()
                ?.toLongOrNull() ?: Long.MAX_VALUE
            CachedFile(url = url, downloadTime = resp.elapsed, mime = mimeType, len = len)
        }.map { f ->
            val timeScore = cachagent.freshness.score(f.downloadTime.inWholeMilliseconds)
            f.copy(
                score = cachagent.sizePenalty.score(f.len) +
                        timeScore)
        }

        val elapsedMs = SystemClock.elapsedRealtime() - t0
        // When no fetch succeeded, a file for the first URL is returned carrying the total elapsed
        // time; an empty urls list makes first() throw NoSuchElementException.
        if (files.isEmpty()) {
            return CachedFile(url = urls.first(), downloadTime = elapsedMs.milliseconds)
        }
        // When scores tie, maxBy keeps the earliest file.
        val best = files.maxBy { it.score }
        callback.log.getClient("MediaFileCacheManager", ListLogMessage(files, 22))
        // Falls back to the smallest file when no candidate scores above the threshold
        return when {
            // A best score of 0.00005 is below the threshold, so the shortest file is returned
            // instead.
            best.score > 0.0001 -> best
            else -> files.minBy { it.len }
        }
    }

    private suspend fun runUpload(
        client: FileTransferClient,
        block: suspend (Any?) -> Any?,
        operation: String,
    ): Any {
        // The reason stays NoConnection unless connectivity reports something other than Offline,
        // so any failure while offline is reported as NoConnection.
        var reason: FailureReason = NoConnection
        val start = System.currentTimeMillis()
        val elapsed = { System.currentTimeMillis() - start }
        return try {
            // Only a 401 is retried, once, with a forced token refresh; failures of the second
            // call go to the outer catches, so a repeated 401 ends as HttpError(401).
            val result = try {
                client.withAuthHeaders(forceRefresh = false, block = block)
            } catch (e: ApiFailure) {
                if (e.code != 401) {
                    throw e
                }
                LogTag.tree.apply { withTag("StyleGenApi") }
                    .info("%s: 401, refreshing the token and repeating once", operation)
                client.withAuthHeaders(forceRefresh = true, block = block)
            }
            LoadSucceeded(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: TokenUnavailableException) {
            if (client.connectivity.current() !is Offline) {
                reason = TokenUnavailable(e.detail)
            }
            LogTag.tree.apply { withTag("StyleGenApi") }
                .info("%s: token unavailable after %d ms -> %s", operation, elapsed(), reason)
            LoadFailed(reason)
        } catch (e: ServerErrorException) {
            LogTag.tree.apply { withTag("StyleGenApi") }
                .info("%s: server error type=%s subtype=%s after %d ms", operation, e.type, e.subtype, elapsed())
            LoadFailed(ServerError(e.type, e.subtype))
        } catch (e: ApiFailure) {
            LogTag.tree.apply { withTag("StyleGenApi") }
                .info("%s: HTTP %d after %d ms%s", operation, e.code, elapsed(), "")
            LoadFailed(HttpError(e.code))
        } catch (e: IOException) {
            if (client.connectivity.current() !is Offline) {
                // InterruptedIOException, which includes socket timeouts, maps to Timeout, and any
                // other IOException maps to NetworkError.
                reason = if (e is InterruptedIOException) Timeout else NetworkError
            }
            LogTag.tree.apply { withTag("StyleGenApi") }
                .warn(e, "%s: IO failure after %d ms -> %s", operation, elapsed(), reason)
            LoadFailed(reason)
        } catch (e: Exception) {
            LogTag.tree.apply { withTag("StyleGenApi") }
                .error(e, "%s: unexpected %s after %d ms -> Malformed", operation, e::class.java.simpleName, elapsed())
            LoadFailed(Malformed)
        }
    }

    private suspend fun runAnalytics(
        callbackv: com.appodeal.ads.o,
        params: com.appodeal.ads.q6,
        commonAdType: com.appodeal.ads.v,
        loader: com.appodeal.ads.u6,
    ): Any {
        com.appodeal.ads.analytics.breadcrumbs.f.c.a(com.appodeal.ads.p(params, 5))
        // This start time is captured before the request and goes into the analytics event on both
        // outcomes.
        val timestampStartedLoading = System.currentTimeMillis()
        val request = com.appodeal.ads.p4(params, loader, commonAdType)
        val result = com.facebook.appevents.o.f(request, com.appodeal.ads.networking.processors.c.b)
        result.onSuccess { json ->
            AppodealAnalytics.internalEvent(
                com.appodeal.ads.z1(
                    commonAdType,
                    timestampStartedLoading,
                    0
                )
            )
            callbackv.e(json)
        }
        // On failure, the event is a SdkInternalGet with a false flag; requireNonNull throws
        // NullPointerException if commonAdType.f_2 is null.
        result.onFailure { failure ->
            AppodealAnalytics.internalEvent(
                SdkInternalEvent.SdkInternalGet(
                    Objects.requireNonNull(
                        commonAdType.f_2
                    ), timestampStartedLoading, false
                )
            )
            // The failure is turned into a LoadingError and passed on with a null second argument.
            val error: LoadingError = com.appodeal.ads.adapters.iab.mraid.unified.c.p(failure)
            (callbackv.e_2 as com.appodeal.ads.v).g_2.k(callbackv.c_3 as com.appodeal.ads.q6, null, error)
        }
        // Unit is returned; the outcome reaches the caller only through callbackv.
        return Unit
    }

    private suspend fun runInternal(
        input: com.appodeal.ads.u2,
        onFinish: com.appodeal.ads.p,
        callbackv: com.appodeal.ads.o,
        commonAdType: com.appodeal.ads.v,
        startedLoadingTimestamp: Long,
    ): Any {
        // The timestamp here comes from the constructor, and both outcomes report a z1 event, with
        // 1 on success and 2 on failure.
        val result = com.facebook.appevents.h.e(input, com.appodeal.ads.networking.processors.c.b)
        result.onSuccess { json ->
            AppodealAnalytics.internalEvent(
                com.appodeal.ads.z1(
                    commonAdType,
                    startedLoadingTimestamp,
                    1
                )
            )
            // onFinish runs before the result is handed to callbackv, in both branches.
            onFinish.invoke()
            callbackv.e(json)
        }
        result.onFailure { failure ->
            AppodealAnalytics.internalEvent(
                com.appodeal.ads.z1(
                    commonAdType,
                    startedLoadingTimestamp,
                    2
                )
            )
            onFinish.invoke()
            val error: LoadingError = com.appodeal.ads.adapters.iab.mraid.unified.c.p(failure)
            (callbackv.e_2 as com.appodeal.ads.v).g_2.k(callbackv.c_3 as com.appodeal.ads.q6, null, error)
        }
        return Unit
    }
}
