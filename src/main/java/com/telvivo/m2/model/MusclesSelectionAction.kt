/*
 * Runs the muscles inpaint request under an overall timeout and passes any failure to onFail. On
 * success, nothing more happens here.
 */
package com.telvivo.m2.model

import android.content.Context

import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult

import kotlinx.coroutines.withTimeoutOrNull

class MusclesSelectionAction(
    private val model: BodyToolsViewModel,
    private val context: Context,
    private val onFail: (RemoteError) -> Unit,
) {

    suspend operator fun invoke() {
        val musclesRemoteResult = withTimeoutOrNull(TIMEOUT_MS) {
            MusclesInpaintRequest(model, context).invoke()
        }
        // A null means the 60 s outer timeout expired, so it becomes TimeoutError. An Error result
        // passes its type, and any other result leads to no onFail call.
        val error = when (musclesRemoteResult) {
            null -> RemoteError.TimeoutError
            is RemoteResult.Error -> musclesRemoteResult.type
            else -> null
        }
        error?.let { onFail(it) }
    }

    private companion object {
        const val TIMEOUT_MS = 60_000L
    }
}
