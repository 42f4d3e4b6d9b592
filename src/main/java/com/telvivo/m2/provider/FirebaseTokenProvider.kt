/*
 * Supplies App Check tokens for network calls, returning the cached token while more than five
 * minutes of validity remain and otherwise fetching from Firebase App Check. Fetches run under the
 * mutex, and the token fields are volatile because AppCheckTokenListener also writes them. Failed
 * fetches are reported to Crashlytics and tried up to three times, with any still-unexpired cached
 * token used as a fallback.
 */
package com.telvivo.m2.provider

import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.provider.TokenProvider
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

class FirebaseTokenProvider : TokenProvider {
    @JvmField val mutex = Mutex()
    @Volatile @JvmField var token: String = ""
    @Volatile @JvmField var tokenExpireTimeMillis: Long = 0L


    override suspend fun getToken(forceRefresh: Boolean): RemoteResult<String> {
        val current = token
        // Unless a refresh is forced, serves the cached token without locking while more than five
        // minutes of validity remain; otherwise it falls through to a refresh.
        if (!forceRefresh && current.isNotEmpty() && System.currentTimeMillis() < tokenExpireTimeMillis - 5 * 60_000) {
            return RemoteResult.Success(current)
        }

        return mutex.withLock {
            val rechecked = token
            // Checks again inside the lock, because a caller that waited here may find the token
            // already refreshed by the previous holder.
            if (!forceRefresh && rechecked.isNotEmpty() && System.currentTimeMillis() < tokenExpireTimeMillis - 5 * 60_000) {
                return@withLock RemoteResult.Success(rechecked)
            }

            var lastException: Exception? = null
            for (attempt in 0..2) {
                try {
                    val appCheckToken = FirebaseAppCheck.getInstance().getAppCheckToken(forceRefresh).await()
                    token = appCheckToken.token
                    tokenExpireTimeMillis = appCheckToken.expireTimeMillis
                    return@withLock RemoteResult.Success(token)
                } catch (e: Exception) {
                    lastException = e
                    FirebaseCrashlytics.getInstance().recordException(e)
                    val fallback = token
                    if (fallback.isNotEmpty() && System.currentTimeMillis() < tokenExpireTimeMillis) {
                        return@withLock RemoteResult.Success(fallback)
                    }
                    // Backs off exponentially with random jitter: about 300–500 ms after the first
                    // failure, 600–800 ms after the second and 1200–1400 ms after the third.
                    delay((300L shl attempt) + (0..200).random())
                }
            }
            RemoteResult.Error(RemoteError.TokenError(lastException ?: RuntimeException("Failed to obtain AppCheck token")))
        }
    }

}
