/*
 * Reports a failed remote request by sending the error, tagged with the model's category, to the
 * shared error bus without suspending.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError

internal class HairstyleToolsViewModelFailRequest(private val model: HairstyleToolsViewModel, private val error: RemoteError) {

    operator fun invoke() {
        model._remoteErrorBus.tryEmit(
            RemoteErrorData(
                category = model.category,
                errorInstance = error
            )
        )
    }

}
