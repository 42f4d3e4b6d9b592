/*
 * Blocks touches on the model's surface, runs the history save on the IO dispatcher and waits for
 * it, then puts back the movement touch listener.
 */
package com.telvivo.m2.model.mask

import com.telvivo.m2.core_utils.ext.asyncWithExceptionHandler
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runWhenListenersDisabled(
    model: BaseMaskViewModel,
    block: SaveMaskHistoryAction
) {
    // Swallow touches on the surface while the block runs
    model.surfaceView.setOnTouchListener { _, _ -> true }
    asyncWithExceptionHandler(model.dispatcherProvider.IO) {
        block()
    }.await()
    model.surfaceView.setOnTouchListener(model.movementTouchListener)
}
