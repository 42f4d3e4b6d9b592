package unnamed

import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl
import com.telvivo.m2.model.GalleryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The gallery fragment's lifecycle work on its view model. Case 0 (onResume) watches the device's
 * photos again, recounting them so the grid reloads on a change made meanwhile; case 1 (onDestroy,
 * on its own job so it outlives the view model) resets the stored position to the start and stops
 * watching.
 */
class GalleryViewModelTask(
    val viewModel: GalleryViewModel,
    continuation: Continuation<*>?,
    val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.galleryDataRepository as GalleryDataRepositoryImpl
        when (id) {
            0 -> repository.observeMediaItemsCountChange(true)
            else -> {
                repository.setLastPosition(0)
                repository.observeMediaItemsCountChange(false)
            }
        }
    }
}
