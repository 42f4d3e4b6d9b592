/*
 * Wraps another AppCheckTokenSource: a successful delegate token is exchanged through storage on
 * its secondary dispatcher for AuthData, whose access field becomes a new TaskSuccess; a failure
 * from either step is returned unchanged.
 */
package unnamed

import com.telvivo.m2.network.model.AuthData
import kotlinx.coroutines.withContext

class AuthTokenRefresher(
    private val delegate: AppCheckTokenSource,
    private val storage: MultiWrapper
) : AppCheckTokenSource {
    override suspend fun refreshAuth(refresh: Boolean): TaskResult2? {
        val result = delegate.refreshAuth(refresh)
        if (result is TaskSuccess) {
            val token = result.value as String
            val authCall = MultiCaseSuspendLambda(storage, token, null, 2)
            val authResult = withContext(
                (storage.secondary as CoroutineDispatchers).dispatcher(),
                AuthRefreshBlock(authCall, null, 3)
            )
            if (authResult is TaskSuccess) {
                return TaskSuccess((authResult.value as AuthData).access)
            }else if(authResult is TaskFailure){
                return authResult
            }
            // Reached only when the exchange result is neither TaskSuccess nor TaskFailure.
            Logger5.unreachable()
            return null
        }
        return result
    }
}
