/*
 * Suspending function value for one background-detection step: it may start the manager's
 * background processor on the image, then waits on that processor's state flow for the outcome.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BackgroundData
import com.telvivo.m2.core_common.model.detection.firstSuccessOrError
import kotlinx.coroutines.CoroutineScope

internal class BackgroundItemLambda(
    private val manager: MediaPipeDetectionManager,
    private val state: DetectorState<BackgroundData>,
    private val imageData: ImageData,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val processor = manager.backgroundProcessor
        // The let drops the when value, so the result always comes from the state flow, whether a
        // run started here or was already underway.
        return when {
            // start detection unless one for that image is already in progress
            manager.notInProgress(processor.state, state.imageKey) -> {
                processor.reset()
                processor.processImage(imageData)
            }

            // otherwise don't process
            else -> Unit
        }
            // wait for result
            .let { processor.state.firstSuccessOrError() }
    }
}
