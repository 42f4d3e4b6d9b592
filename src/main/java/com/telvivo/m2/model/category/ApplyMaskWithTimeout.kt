/*
 * Bounds the whole ApplyMaskResult run by the model's waitResponseTimeout. A timeout yields null,
 * which handlePossibleError receives along with activeToolId, and any error it reports goes to
 * onFail.
 */
package com.telvivo.m2.model.category

import android.content.Context

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult

import kotlinx.coroutines.withTimeoutOrNull

/** Runs [ApplyMaskResult] wrapped in withTimeoutOrNull, then applies fail handling. */
class ApplyMaskWithTimeout(
    private val model: AiRemoveToolsViewModel,
    private val context: Context,
    private val mainImageData: ImageData,
    private val onFail: (RemoteError) -> Unit,
) {
    suspend operator fun invoke() = with(model) {
        val result = withTimeoutOrNull(waitResponseTimeout) {
            // The timeout block's scope is passed in, so the deletion coroutine it launches is a
            // child that the timeout waits for or cancels.
            ApplyMaskResult(model, context, mainImageData)(this)
        }
        RemoteResult.handlePossibleError(result, activeToolId) { error ->
            onFail(error)
        }
    }
}
