@file:JvmName("RemoteResultFunctionsKt")

package com.telvivo.m2.network.model

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.exception.RemoteError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Реагирует на результат запроса:
 * - на [RemoteResult.Success] — работаем с его payload `T`,
 * - на [RemoteResult.Error] — получаем описание проблемы [RemoteError].
 *
 * @param onSuccessAction Действие, выполняемое при успешном ответе, получает [RemoteResult.Success] и возвращает новый результат.
 * @param onErrorAction   Действие, выполняемое при ошибке, получает [RemoteError].
 */
suspend inline fun <T, R> RemoteResult<T>.fold(
    crossinline onSuccessAction: suspend RemoteResult.Success<T>.() -> RemoteResult<R>,
    crossinline onErrorAction: suspend RemoteError.() -> Unit
) {
    // fold gives back no value, and whatever onSuccessAction returns is discarded.
    when (val result = this) {
        is RemoteResult.Success -> result.onSuccessAction()
        is RemoteResult.Error -> result.type.onErrorAction()
    }
}

/**
 * Error passes through without a cast because it is a RemoteResult<Nothing>, so a chain stops at
 * the first failure.
 */
suspend inline fun <T, R> RemoteResult<T>.onSuccess(
    action: suspend RemoteResult.Success<T>.() -> RemoteResult<R>
): RemoteResult<R> = when (this) {
    is RemoteResult.Success -> this.action()
    is RemoteResult.Error -> this
}

/**
 * Повторно берём первый результат из Flow, пока не получим Success,
 * не пропадёт соединение или не придёт Error с TokenError.
 * Между попытками ждём delayMillis, всего делаем не более
 * timeoutMillis / delayMillis попыток.
 * Возвращаем последний полученный результат, а если попыток
 * не было — Error(TimeoutError).
 */
internal suspend fun <T> Flow<RemoteResult<T>>.withConnectionAvailableTimeout(
    timeoutMillis: Long = 1000 * 60,
    delayMillis: Long = 1000,
    connectionGetter: () -> InternetConnectionState
): RemoteResult<T> {
    // This stays TimeoutError only when no attempt runs, that is when timeoutMillis < delayMillis.
    // With the defaults there are 60000 / 1000 = 60 attempts.
    var lastResult: RemoteResult<T> = RemoteResult.Error(RemoteError.TimeoutError(EditorToolTypes.UNDEFINED))
    repeat((timeoutMillis / delayMillis).toInt()) {
        // first() collects the flow again on every pass, so a cold flow repeats its work on each
        // attempt.
        when (val result = first()) {
            is RemoteResult.Success -> return result
            else -> {
                lastResult = result
                // A lost connection or a TokenError ends retrying early and returns that error.
                if (connectionGetter() is InternetConnectionState.Unavailable) {
                    return lastResult
                }
                if ((result as? RemoteResult.Error)?.type is RemoteError.TokenError) {
                    return lastResult
                }
            }
        }
        // The wait also follows the last failed attempt, so with the defaults the worst case is 60
        // attempts plus 60 seconds of waiting.
        delay(delayMillis)
    }
    return lastResult
}
