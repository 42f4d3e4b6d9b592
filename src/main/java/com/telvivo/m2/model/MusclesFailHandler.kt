/*
 * Handles a failed muscles request by publishing the error and running the rollback callback. It
 * then clears the progress flag and cancels the outstanding remote tasks in the background.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MusclesFailHandler(
    private val model: BodyToolsViewModel,
    private val rollbackAction: () -> Unit,
) : (RemoteError) -> Unit {

    override fun invoke(error: RemoteError) {
        model.remoteErrorFlow.update {
            RemoteErrorData(
                source = BodyToolsViewModel.CATEGORY,
                errorType = error.description
            )
        }
        rollbackAction()
        model.musclesProgressFlow.update { false }
        // This is launched in the view model scope because invoke does not suspend, so the
        // cancellation can finish after the handler returns.
        model.viewModelScope.launch {
            CancelMusclesTasksAction(model).invoke()
        }
    }
}
