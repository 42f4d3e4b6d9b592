/*
 * Runs background segmentation on a worker thread and reports each step through a StateFlow of
 * DetectionResult. The task converts the image to a byte buffer, initializes the recognizer and
 * runs it with a 1x3x512x512 shape. It copies the output into a new FloatBuffer, closes the
 * recognizer, then publishes Success, Default or Error. Each call submits one task to an executor
 * that is shut down right after submission and rebuilt on the next call. reset sets Default and
 * cancels the task, so a non-null result still in flight is published as Default rather than
 * Success.
 */
package com.telvivo.m2.detection.tensorflow

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.thread.EditorThreadPoolExecutor
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.detection.recognizer.BackgroundRecognizer

import java.nio.FloatBuffer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BackgroundDetectionProcessor(
    private val recognizer: BackgroundRecognizer,
) : TensorFlowImageProcessor<FloatBuffer> {

    /**
     * Starts at Default; only InProgress makes processImage ignore new work.
     */
    private val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    override val state: StateFlow<DetectionResult<*>> = _state.asStateFlow()

    /**
     * Capacity-one queue reused by every executor this class creates, including the ones rebuilt
     * after shutdown.
     */
    private val queue = ArrayBlockingQueue<Runnable>(1)
    private var executor = EditorThreadPoolExecutor(TimeUnit.MILLISECONDS, queue)

    /**
     * Last submitted task, kept so reset can cancel it.
     */
    private var future: Future<*>? = null

    override fun processImage(
        imageData: ImageData,
    ) {
        // The new image is dropped, not queued, while earlier work is still in progress.
        if (state.value is DetectionResult.InProgress) return

        // shutdown() at the end of every call leaves the executor unusable, so each call after the
        // first builds a fresh one here.
        if (executor.isShutdown) {
            executor = EditorThreadPoolExecutor(TimeUnit.MILLISECONDS, queue)
        }
        with(executor) {
            // If the executor rejects the task, the state is forced back to Default.
            rejectedExecutionHandler = RejectedExecutionHandler { _, _ ->
                _state.update {
                    DetectionResult.Default
                }
            }
            if (!isShutdown) {
                future = submit(Runnable {
                    // An interrupted worker skips all the work and leaves the state unchanged.
                    if (!Thread.currentThread().isInterrupted) {
                        _state.update {
                            DetectionResult.InProgress(imageData.key)
                        }
                        try {
                        val byteBuffer = ImageUtilsSegment.bitmapToByteBufferNew(imageData.image)
                        recognizer.init()
                        val result = recognizer.recognize(
                            byteBuffer = byteBuffer,
                            imageShape = intArrayOf(1, 3, 512, 512)
                        )?.let { resultBuffer ->
                            FloatBuffer.allocate(resultBuffer.capacity()).apply {
                                clear()
                                rewind()
                                put(resultBuffer)
                            }
                        }
                        recognizer.close()

                        _state.update {
                            if (result != null) {
                                // The result counts only while the state is still InProgress and
                                // the thread isn't interrupted, which reset's Default plus
                                // interrupt both defeat.
                                if ((it is DetectionResult.InProgress) && !Thread.currentThread().isInterrupted) {
                                    DetectionResult.Success(result)
                                } else {
                                    DetectionResult.Default
                                }
                            } else {
                                DetectionResult.Error(
                                    exception = Exception("Error while background detection!")
                                )
                            }
                        }
                        } catch (e: Exception) {
                            // runCatching stops a failing close from hiding the original
                            // exception, which is published as the Error.
                            runCatching { recognizer.close() }
                            _state.update {
                                DetectionResult.Error(exception = e)
                            }
                        }
                    }
                })
                // Lets the queued task finish but refuses any further submissions.
                shutdown()
            }
        }
    }

    override fun reset() {
        _state.update {
            DetectionResult.Default
        }

        // cancel(true) interrupts a running worker, and the interrupt checks inside the task
        // observe it.
        if (future != null && !future!!.isCancelled) {
            future?.cancel(true)
        }
    }
}
