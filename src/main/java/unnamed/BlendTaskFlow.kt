/*
 * Runs a two-image blend as a cold flow that emits exactly one result per collection. Each
 * collection inpaints both inputs at the tool's output size, then submits the two returned strings
 * and square-scaled copies of the images to one of two blend endpoints. The chain stops at the
 * first TaskFailure, which is emitted as is, so the later calls never run. A successful blend also
 * records a PendingEntry for the first input's key in the repository.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageData as ImageData2

class BlendTaskFlow(
    val repository: EditorTaskRepository,
    val toolType: EditorToolTypes,
    val context: Context,
    val firstInput: ImageData2,
    val secondInput: ImageData2,
    val variant: Int
) : Flow<TaskResult2> {

    /**
     * Every collect call repeats all the network steps, because nothing is cached between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<TaskResult2>) {
        val size = repository.fileStore.getStyle(toolType).outputSize

        val firstResult = repository.runInpaint(context, firstInput, size)
        val finalResult: TaskResult2 = when (firstResult) {
            is TaskSuccess -> {
                // Runs only after the first inpaint succeeds, and uses the same output size.
                val secondResult = repository.runInpaint(context, secondInput, size)
                when (secondResult) {
                    is TaskSuccess -> {
                        val init = repository.fileStore.getStyle(toolType)
                        // Both images are scaled to a square of the output size, for example 512
                        // gives 512x512, whatever their aspect ratio.
                        val imageList = BitmapList(
                            listOf(
                                BufferFactory2.scaleTo(firstInput.image, Size(size, size)),
                                BufferFactory2.scaleTo(secondInput.image, Size(size, size))
                            )
                        )
                        // Variant 0 selects createBlendTask, and any other value, including a
                        // negative one, selects createAlternateBlendTask.
                        val blendResult = if (variant == 0) {
                            repository.imageApi.createBlendTask(
                                firstResult.data as String,
                                secondResult.data as String,
                                init,
                                imageList
                            )
                        } else {
                            repository.imageApi.createAlternateBlendTask(
                                firstResult.data as String,
                                secondResult.data as String,
                                init,
                                imageList
                            )
                        }
                        when (blendResult) {
                            is TaskSuccess -> {
                                val taskData = blendResult.data as TaskData
                                // The entry is keyed by the first input only and stores the task
                                // id with a fingerprint of the first image.
                                repository.pendingEntries[firstInput.key] = PendingEntry(
                                    taskData.taskId,
                                    BitmapUtils.fingerprint(firstInput.image)
                                )
                                blendResult
                            }

                            is TaskFailure -> blendResult
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    is TaskFailure -> secondResult
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            is TaskFailure -> firstResult
            else -> throw NoWhenBranchMatchedException()
        }
        collector.emit(finalResult)
    }
}
