/*
 * Runs hair segmentation on a worker thread, with the same state flow, single-use executor and
 * cancellation rules as the background processor. Any exception during conversion, init or
 * recognition is swallowed into a null result. A null result is then published as an Error
 * carrying a HairDetectionException, so the original cause is not kept. The recognizer is closed
 * in a finally block, so it is closed on every path once the try starts. reset returns the state
 * to Default and interrupts the running task.
 */
package com.telvivo.m2.detection.tensorflow

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.thread.EditorThreadPoolExecutor
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.detection.exception.HairDetectionException
import com.telvivo.m2.detection.recognizer.HairRecognizer

import java.nio.FloatBuffer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HairDetectionProcessor(
    private val recognizer: HairRecognizer,
) : TensorFlowImageProcessor<FloatBuffer> {

    /**
     * Default until a task runs; InProgress blocks further processImage calls.
     */
    private val _state = MutableStateFlow<DetectionResult<*>>(DetectionResult.Default)
    override val state: StateFlow<DetectionResult<*>> = _state.asStateFlow()

    /**
     * One-slot queue handed to every executor built by this class.
     */
    private val queue = ArrayBlockingQueue<Runnable>(1)
    private var executor = EditorThreadPoolExecutor(TimeUnit.MILLISECONDS, queue)

    /**
     * Handle to the latest task, cancelled by reset.
     */
    private var future: Future<*>? = null

    override fun processImage(
        imageData: ImageData,
    ) {
        // Ignores the call while a task is already in progress instead of queuing it.
        if (state.value is DetectionResult.InProgress) return

        if (executor.isShutdown) {
            // The previous call shut this executor down, so a new one is needed before submitting.
            executor = EditorThreadPoolExecutor(TimeUnit.MILLISECONDS, queue)
        }
        with(executor) {
            // A rejected task leaves the state at Default instead of stuck.
            rejectedExecutionHandler = RejectedExecutionHandler { _, _ ->
                _state.update {
                    DetectionResult.Default
                }
            }
            if (!isShutdown) {
                future = submit(Runnable {
                    // Skips all work, including the InProgress update, if the worker is already
                    // interrupted.
                    if (!Thread.currentThread().isInterrupted) {
                        _state.update {
                            DetectionResult.InProgress(imageData.key)
                        }
                        val result = try {
                            val byteBuffer = ImageUtilsSegment.bitmapToByteBufferNew(imageData.image)
                            recognizer.init()
                            recognizer.recognize(
                                byteBuffer = byteBuffer,
                                imageShape = intArrayOf(1, 3, 512, 512)
                            )?.let { resultBuffer ->
                                FloatBuffer.allocate(resultBuffer.capacity()).apply {
                                    clear()
                                    rewind()
                                    put(resultBuffer)
                                }
                            }
                        } catch (e: Exception) {
                            // Turns any failure into null, which becomes the
                            // HairDetectionException below.
                            null
                        } finally {
                            // Runs whether recognition succeeded or threw.
                            recognizer.close()
                        }

                        _state.update {
                            if (result != null) {
                                // After reset the state is no longer InProgress, so a late
                                // non-null result yields Default.
                                if ((it is DetectionResult.InProgress) && !Thread.currentThread().isInterrupted) {
                                    DetectionResult.Success(result)
                                } else {
                                    DetectionResult.Default
                                }
                            } else {
                                DetectionResult.Error(
                                    exception = HairDetectionException("Error while hair detection!")
                                )
                            }
                        }
                    }
                })
                // Stops further submissions while the submitted task still runs to completion.
                shutdown()
            }
        }
    }

    override fun reset() {
        _state.update {
            DetectionResult.Default
        }

        // Cancels only a task not already cancelled, interrupting it if it has started.
        if (future != null && !future!!.isCancelled) {
            future?.cancel(true)
        }
    }
}
