/*
 * Suspends in the caller's context until taskRepository finishes executing imageData.
 */
package unnamed

public suspend fun flowCollectCoroutine(viewModel: FixToolsViewModel, imageData: ImageData) {
            viewModel.taskRepository.execute(imageData)
        }
