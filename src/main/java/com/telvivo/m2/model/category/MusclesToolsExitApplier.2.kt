package com.telvivo.m2.model.category

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class MusclesToolsExitApplier(
    private val model: MusclesToolsViewModel
) {
    /**
     * NonCancellable lets finishExit complete even if the calling coroutine is cancelled during
     * exit.
     */
    suspend operator fun invoke() {
        withContext(NonCancellable) { model.finishExit() }
    }
}
