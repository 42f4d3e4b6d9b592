/*
 * Rolls the view model back after a full-server tool fails. It publishes the error with the
 * current category and reselects the last selected item. It then clears the in-progress flag and
 * cancels remote tasks for the failed image.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.ui.items.AiBeautyToolItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * @brief Callback that is invoked when user used full server tool but it fails with an exception.
 */
class FullServerFailureCallback internal constructor(
    private val model: AiBeautyToolsViewModel,
    private val fullServerModelData: AiBeautyToolsViewModel.SimpleCroppedFaceDataWrapper,
) : Function1<RemoteError, Unit> {
    override fun invoke(error: RemoteError): Unit = with(model) {
        _remoteErrorBus.tryEmit(RemoteErrorData(category, error))
        // Skipped when nothing is selected. The tools are deactivated before the item is selected
        // again and scrolled to.
        lastSelectedItem?.run {
            surfaceManager.deactivateAiBeautyTools()
            onSelectItem(this)
            forceScrollItemFlow.update { this }
        }
        inProgressFlow.update { false }
        // Cancelling runs in a viewModelScope coroutine, so invoke returns before the tasks are
        // cancelled.
        viewModelScope.launch {
            remoteToolsRepository.cancelAllTasks(this@FullServerFailureCallback.fullServerModelData.imageData)
        }
    }
}
