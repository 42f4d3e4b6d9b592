/*
 * Initialises the muscles effect renderer for a view model. It sets a loading state, gives the
 * effect player its effects in pendingTools order, loads the masks and scales them to the preview
 * size, then stores them in the config repository. It waits until at least 500 ms have passed
 * since the start, then either reselects a tool that needs reloading or clears the loading state.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class MusclesRenderInitializer(
    private val viewModel: MusclesToolsViewModel
) {

    suspend fun run() = withAsyncTrace(traceName = "MusclesToolsViewModel.initEffectRenderer") {
        val startedAt = System.currentTimeMillis()
        val pendingTool = (viewModel.currentToolState as ToolEntry2?)?.toolType

        // LONG wins over REGULAR when a reload is pending. If neither applies, the loading state
        // is left as it is.
        if (pendingTool != null && viewModel.configRepository.isReloadRequired(pendingTool)) {
            viewModel.loadingStateFlow.update { LoadingState.LONG }
        } else if (viewModel.isSaving) {
            viewModel.loadingStateFlow.update { LoadingState.REGULAR }
        }

        viewModel.dataSource.prepare()

        // Without a player this returns early, leaving loading state and isSaving as set above.
        val effectPlayer = viewModel.getPlayer() ?: return@withAsyncTrace
        val order = viewModel.pendingTools.keys.toList()
        // Keys missing from pendingTools get indexOf -1 and sort first, and toMap keeps the sorted
        // order.
        val effects = viewModel.getLazyMap().map { (key, _) ->
            key to ResultWithMask(viewModel.pendingTools[key], viewModel.configRepository.configFor(key))
        }
            .sortedWith(compareBy { order.indexOf(it.first) })
            .toMap()

        effectPlayer.setEffects(effects)

        val previewBitmap = viewModel.previewBitmap.bitmap
        val width = previewBitmap.width
        val height = previewBitmap.height

        val masks = withAsyncTrace(traceName = "MusclesToolsViewModel.loadRenderConfigs") {
            effectPlayer.loadMasks()
        }

        // Scaling runs on the default dispatcher, with filtering, to the preview bitmap's width
        // and height.
        val scaledMasks = withAsyncTrace(traceName = "MusclesToolsViewModel.scaleMasksToOriginal") {
            withContext(viewModel.dispatchers.default) {
                masks.map { (toolType, mask) ->
                    toolType to Bitmap.createScaledBitmap(mask, width, height, true)
                }
            }
        }
        for ((toolType, mask) in scaledMasks) {
            viewModel.configRepository.setMask(toolType, mask, false)
        }

        // Wait until at least 500 ms have passed since the start
        val elapsed = System.currentTimeMillis() - startedAt
        // For example, 120 ms elapsed gives a 380 ms delay.
        if (elapsed < 500L) {
            delay((500L - elapsed).toDuration(DurationUnit.MILLISECONDS))
        }

        val app = viewModel.application
        val configRepository = viewModel.configRepository
        if (pendingTool != null && configRepository.isReloadRequired(pendingTool)) {
            if (configRepository.isReloadRequired(pendingTool)) {
                // The stale pending entry is recycled and the reload flag is cleared before
                // reselecting, and the loading state is not reset in this branch.
                viewModel.pendingTools.remove(pendingTool)?.recycle()
                configRepository.reloadRequired[pendingTool] = false
                viewModel.selectTool(app, pendingTool, true)
            }
        } else {
            viewModel.loadingStateFlow.update {
                LoadingState.NONE
            }
        }
        // Cleared on both branches once initialisation finishes.
        viewModel.isSaving = false
    }
}
