package com.telvivo.m2.model.category

import com.telvivo.m2.core_utils.ext.asyncWithExceptionHandler
import kotlinx.coroutines.CoroutineScope

// Touch input is ignored while the block runs on the IO dispatcher.
private suspend fun CoroutineScope.runWhenListenersDisabled(
    model: ReshapeToolsViewModel,
    block: () -> Unit
) {
    // The real listener is set back only after await, so no touch is handled while the block runs.
    model.surfaceView.setOnTouchListener(model.emptyTouchListener)
    asyncWithExceptionHandler(model.dispatcherProvider.IO, { block() }).await()
    model.surfaceView.setOnTouchListener(model.touchListener)
}
