/*
 * Runs a hair edit as a cold flow: three images are uploaded or reused in turn through the
 * repository, then one task is created from their URIs, and the result is emitted. The first
 * upload failure is emitted by itself and ends the flow, so no task is created. On success the new
 * task id and a hash of the second image are stored in the repository's fileNames under that
 * image's key.
 */
package unnamed

import android.content.Context
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.ImageData as ImageData2

class HairEditFlow(
    private val repository: EditorTaskRepository,
    private val toolType: EditorToolTypes,
    private val context: Context,
    private val imageOne: ImageData2,
    private val imageTwo: ImageData2,
    private val imageThree: ImageData2,
) {
    fun execute(): Flow<TaskResult2> = flow {
        // The style is read here only for its id, and it is read again in full when the task is
        // created.
        val styleId = repository.fileStore.getStyle(toolType).id

        val uploadResultA =
            repository.getOrUploadImage(context, imageOne, styleId, UploadMode.HAIR_EDIT)
        val uriA =
            when (uploadResultA) {
                is TaskSuccess -> (uploadResultA as TaskSuccess<*>).value
                is TaskFailure -> {
                    // The failure is emitted and the flow stops, which skips the later uploads and
                    // the task creation.
                    emit(uploadResultA as TaskFailure)
                    return@flow
                }
                else -> {
                    Logger5.unreachable()
                    return@flow
                }
            }

        val uploadResultB =
            repository.getOrUploadImage(context, imageTwo, styleId, UploadMode.HAIR_EDIT)
        val uriB =
            when (uploadResultB) {
                is TaskSuccess -> (uploadResultB as TaskSuccess<*>).value
                is TaskFailure -> {
                    emit(uploadResultB as TaskFailure)
                    return@flow
                }
                else -> {
                    Logger5.unreachable()
                    return@flow
                }
            }

        val uploadResultC =
            repository.getOrUploadImage(context, imageThree, styleId, UploadMode.HAIR_EDIT)
        val uriC =
            when (uploadResultC) {
                is TaskSuccess -> (uploadResultC as TaskSuccess<*>).value
                is TaskFailure -> {
                    emit(uploadResultC as TaskFailure)
                    return@flow
                }
                else -> {
                    Logger5.unreachable()
                    return@flow
                }
            }

        // URIs and bitmaps are passed in the order second, third, first; each cast throws if an
        // upload value is not a String.
        val postResult =
            repository.imageApi.createTask(
                uriA = uriB as String,
                uriB = uriC as String,
                uriC = uriA as String,
                changedParamsId = repository.fileStore.getStyle(toolType),
                images = BitmapList(listOf(imageTwo.image, imageThree.image, imageOne.image)),
            )
        // Only a success records a pending entry, and both outcomes are then emitted.
        when (postResult) {
            is TaskSuccess -> {
                repository.fileNames[imageTwo.key] =
                    PendingEntry(((postResult as TaskSuccess<*>).value as TaskData).taskId, BitmapUtils.hash(imageTwo.image))
            }
            is TaskFailure -> { }
            else -> { Logger5.unreachable(); return@flow }
        }
        emit(postResult)
    }
}
