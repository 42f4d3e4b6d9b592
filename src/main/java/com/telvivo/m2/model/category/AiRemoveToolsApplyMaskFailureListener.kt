/*
 * Handles a failed apply-mask request: it reports the error with the model's category on the
 * remote error bus, clears the progress flag, and then launches ApplyMaskCancelOnFail for the
 * image in the view model's scope.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AiRemoveToolsApplyMaskFailureListener(
    private val model: AiRemoveToolsViewModel,
    private val data: ImageData,
) : (RemoteError) -> Unit {

    override fun invoke(error: RemoteError) {
        model._remoteErrorBus.tryEmit(RemoteErrorData(model.category, error))
        model.progressFlow.update { false }
        model.viewModelScope.launch { ApplyMaskCancelOnFail(model, data)() }
    }
}
