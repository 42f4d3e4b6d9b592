/*
 * Aborts the current remote processing. It reports a CanceledError for the last requested tool on
 * the error bus and cancels the running apply job. It then moves the scroller and the selection
 * back to the last applied item and sets the result state back to Ready.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError
import kotlinx.coroutines.flow.update

internal class HairstyleToolsViewModelCancelRemoteProcessing(private val model: HairstyleToolsViewModel) {

    operator fun invoke() {
        // tryEmit does not suspend, so this works from a non-suspending call.
        model._remoteErrorBus.tryEmit(
            RemoteErrorData(
                category = model.category,
                errorInstance = RemoteError.CanceledError(model.lastRequestedTool)
            )
        )
        // If no apply job exists, the null-safe call skips cancelling and the rest still runs.
        model.applyJob?.cancel()
        model.onFailScroller(model.lastAppliedItem)
        model.onSelectItem(model.getApplication(), model.lastAppliedItem)
        model.hairstyleResultBitmapFlow.update { HairstyleToolsViewModel.HairstyleBitmapState.Ready }
    }

}
