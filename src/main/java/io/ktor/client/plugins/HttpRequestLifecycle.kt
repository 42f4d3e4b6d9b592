/*
 * Gives each request its own supervisor job, a child of the builder's execution context, and ties
 * it to the client's job: when the client job ends, the request job completes or is cancelled with
 * that cause. The request job ends when the pipeline returns or throws.
 */
package io.ktor.client.plugins

import io.ktor.client.plugins.api.SetupRequestContext
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.util.logging.KtorSimpleLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal val LOGGER = KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle")

/**
 * Closes [Job] after request is finished.
 */
internal val HttpRequestLifecycle = createClientPlugin("RequestLifecycle") {
    on(SetupRequestContext) { requestBuilder, proceed ->
        val job = SupervisorJob(requestBuilder.executionContext)

        // Ends the request's job when the client's engine job finishes.
        val enginePipelineJob = client.coroutineContext[Job]!!
        // Runs when the client job ends.
        val watcherHandle = enginePipelineJob.invokeOnCompletion { cause ->
            if (cause != null) {
                LOGGER.trace("Cancelling request because engine Job failed with error: $cause")
                job.cancel("Engine failed", cause)
                return@invokeOnCompletion
            }

            LOGGER.trace("Cancelling request because engine Job completed")
            job.complete()
        }

        // Removes the watcher, so finished requests leave no handlers on the client job.
        job.invokeOnCompletion { watcherHandle.dispose() }

        try {
            // Set before proceed, so later pipeline stages run under this job.
            requestBuilder.executionContext = job
            proceed()
        } catch (cause: Throwable) {
            job.completeExceptionally(cause)
            throw cause
        } finally {
            // After completeExceptionally this call has no effect.
            job.complete()
        }
    }
}
