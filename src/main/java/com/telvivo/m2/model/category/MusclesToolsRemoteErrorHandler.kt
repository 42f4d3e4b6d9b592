/*
 * Handles a remote error by posting it, with the category, to the error bus, then running the
 * select-tool failure path with onFail in the view model's scope.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError

import kotlinx.coroutines.launch

class MusclesToolsRemoteErrorHandler(
    private val model: MusclesToolsViewModel,
    private val onFail: () -> Unit
) : (RemoteError) -> Unit {
    override fun invoke(error: RemoteError) {
        model._remoteErrorBus.tryEmit(RemoteErrorData(model.category, error))
        model.viewModelScope.launch { MusclesToolsViewModelOnSelectToolFail(model, onFail).invokeSuspend() }
    }
}
