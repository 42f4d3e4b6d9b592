/*
 * Exchanges a token for auth data by wrapping it in a request for the Retrofit service and running
 * the call on the IO dispatcher, so callers get a RemoteResult instead of an exception.
 */
package com.telvivo.m2.network.service

import android.util.Log
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.AuthData
import com.telvivo.m2.network.model.AuthRequestData
import com.telvivo.m2.network.model.RemoteResult
import kotlinx.coroutines.withContext

class AuthServiceImpl(
    val service: RetrofitAuthService,
    val dispatcherProvider: DispatcherProviderImpl
) : AuthService {
    /**
     * The caller's token is passed unchanged as the request's token field, and only safeApiCall
     * decides between success and error.
     */
    override suspend fun getAuthToken(firebaseToken: String): RemoteResult<AuthData> = safeApiCall {
        service.getAuthToken(
            AuthRequestData(
                token = firebaseToken
            )
        )
    }

    // Runs the call and wraps any failure into a token error result
    private suspend fun <T> safeApiCall(
        apiCall: suspend () -> T
    ): RemoteResult<T> = withContext(dispatcherProvider.IO) {
        try {
            // Success wraps whatever the call returned.
            RemoteResult.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            Log.e(TAG, "Error while requesting auth service", throwable)
            throwable.printStackTrace()

            // Every caught failure, whatever its type, becomes a TokenError, so callers cannot
            // tell failure kinds apart by the error type.
            RemoteResult.Error(
                RemoteError.TokenError(
                    throwable
                )
            )
        }
    }

}
