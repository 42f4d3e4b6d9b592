package unnamed

import com.google.android.gms.common.internal.Preconditions
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Thread-safe provider that fetches and caches an AppCheck token.
 *
 * Failed fetches are retried up to 3 times with exponential backoff and random jitter,
 * except for "Too many attempts" errors, which fail immediately.
 */
class AppCheckTokenProvider : AppCheckTokenSource {

    /**
     * Serializes token fetches so only one caller at a time runs the network retry loop.
     */
    val tokenMutex = CachedState()

    /**
     * Read outside the lock by the fast path, so writes must be visible across threads. An empty
     * string means no token yet.
     */
    @Volatile
    var cachedToken: String = ""

    /**
     * Absolute expiry in epoch millis (issuedAt + ttl). Zero until the first successful fetch.
     */
    @Volatile
    var tokenExpiryMillis: Long = 0L

    /**
     * Returns a [TaskResult] with the AppCheck token or an error.
     * If a cached token exists, has not expired and no refresh is forced, returns it immediately.
     * Otherwise fetches a new one, retrying on failures.
     */
    override suspend fun fetchToken(forceRefresh: Boolean): TaskResult {
        // Return cached token if still valid (expires 5 minutes early for safety)
        cachedToken.takeIf {
            // Fast path without the lock. With a 300_000 ms buffer, a token issued at T with a
            // 3_600_000 ms ttl is served from cache only until T + 3_300_000.
            !forceRefresh && it.isNotEmpty() &&
                System.currentTimeMillis() < tokenExpiryMillis - TOKEN_EXPIRY_BUFFER_MILLIS
        }?.let { return TaskSuccess(it) }

        tokenMutex.withLock {
            // Another caller may have refreshed the token while this one waited for the lock
            cachedToken.takeIf {
                !forceRefresh && it.isNotEmpty() &&
                    System.currentTimeMillis() < tokenExpiryMillis - TOKEN_EXPIRY_BUFFER_MILLIS
            }?.let { return TaskSuccess(it) }

            var lastError: Exception? = null

            // At most MAX_RETRY_ATTEMPTS (3) tries. Each try either returns or records lastError.
            repeat(MAX_RETRY_ATTEMPTS) { attempt ->
                try {
                    val appCheck = AppRegistry.getDefault().getComponent(AppCheckClient::class.java)
                    val tokenResponse = appCheck.getToken(forceRefresh).await()
                    cachedToken = tokenResponse.token
                    tokenExpiryMillis = tokenResponse.issuedAtMillis + tokenResponse.ttlMillis
                    return TaskSuccess(cachedToken)
                } catch (error: CancellationException) {
                    // CancellationException is an Exception, so it must be rethrown here or
                    // cancellation would be treated as a failed fetch and retried.
                    throw error
                } catch (error: Exception) {
                    lastError = error

                    // A message containing "Too many attempts" ends the loop with a failure
                    // instead of backing off, unless an unexpired token can still be returned.
                    val isTransient = error.message
                        ?.contains("Too many attempts", ignoreCase = true) == true

                    // Throttling and network errors are expected and are not sent to the crash
                    // reporter.
                    if (!isTransient && !PRExceptionUtils.isNetworkError(error)) {
                        CrashReporter.getInstance().record(error)
                    }

                    // A token that has not fully expired is still usable after a failed refresh
                    cachedToken.takeIf {
                        // This check ignores the 5-minute buffer, so a token within its last 5
                        // minutes is still returned rather than failing.
                        it.isNotEmpty() && System.currentTimeMillis() < tokenExpiryMillis
                    }?.let { return TaskSuccess(it) }

                    if (isTransient) {
                        return TaskFailure(TokenError(error))
                    }

                    // Exponential backoff with 0–200 ms inclusive jitter: attempt 0 waits 300–500
                    // ms, attempt 1 waits 600–800 ms, attempt 2 waits 1200–1400 ms.
                    val backoffMillis =
                        INITIAL_BACKOFF_MS * (1L shl attempt) + (0..200).random()
                    delay(backoffMillis.toDuration(DurationUnit.MILLISECONDS))
                }
            }

            return TaskFailure(TokenError(lastError ?: RuntimeException("Failed to obtain AppCheck token")))
        }

    }

    companion object {
        private const val MAX_RETRY_ATTEMPTS = 3
        private const val INITIAL_BACKOFF_MS = 300L
        private const val TOKEN_EXPIRY_BUFFER_MILLIS = 300_000L
    }

    /**
     * Installs the AppCheck provider, turns on token auto-refresh and registers
     * a listener for token updates.
     */
    fun installAppCheckListener() {
        val appCheck = AppRegistry.getDefault().getComponent(AppCheckClient::class.java)
        val providerFactory = ProviderFactory.DEFAULT
        val autoRefreshDefault = appCheck.app.isDataCollectionEnabled()
        Preconditions.checkNotNull(providerFactory)
        appCheck.provider = appCheck.app.getComponent(RegisteredAttestationProvider::class.java)
        appCheck.refreshScheduler.autoRefreshEnabled = autoRefreshDefault
        appCheck.refreshScheduler.autoRefreshEnabled = true

        val listenerClient = AppRegistry.getDefault().getComponent(AppCheckClient::class.java)
        val listener = AppCheckListener(this)
        Preconditions.checkNotNull(listener)
        listenerClient.appCheckListeners.add(listener)

        // Start or stop background refreshes depending on whether anyone is listening
        val scheduler = listenerClient.refreshScheduler
        // Background refresh is driven by the combined count of both listener lists.
        val listenerCount = listenerClient.tokenListeners.size + listenerClient.appCheckListeners.size
        // Refreshing is scheduled only on the transition from zero listeners to some, and
        // cancelled on the transition from some to zero.
        if (scheduler.listenerCount == 0 && listenerCount > 0) {
            scheduler.listenerCount = listenerCount
            if (scheduler.canRefresh()) {
                scheduler.refresher.scheduleIn(scheduler.nextRefreshMillis - System.currentTimeMillis())
            }
        } else if (scheduler.listenerCount > 0 && listenerCount == 0) {
            scheduler.refresher.cancel()
        }
        // Stored on every call so the next transition check compares against the current count.
        scheduler.listenerCount = listenerCount

        // A newly added listener gets the current token immediately instead of waiting for the
        // next refresh.
        if (listenerClient.hasValidToken()) {
            listener.onTokenChanged(listenerClient.currentToken)
        }
    }
}
