/*
 * Builds the fix-tools panel state from a request, the tool items and an action result, updating
 * the host view model as it goes. Items are returned unselected and unrewarded; they are disabled
 * when frozen or pro-locked, and they lose the new flag while a creative tool is pending. An add
 * or remove action renders its shape on a background dispatcher, pushes the bitmap to the editor
 * and preview, and replaces keepLatestSet with the shape's tools. It then adjusts the applied
 * items or the active tool. Any action other than NoOpAction notifies listeners before the state
 * is returned.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async

class ToolPanelRefresh(private val host: FixToolsViewModel) {
    suspend fun invoke(
        request: ToolPanelRequest,
        items: List<FixToolItem>,
        selectedTool: SimpleTool?,
        filterState: FilterState,
        result: ActionFlags,
    ): FixToolsUiState {
        val frozen = request.frozen
        val creativeState = request.creativeState
        val currentPro = host.stateHolder.proToolIds().state.value
        host.currentToolState = selectedTool

        val enabled = items.map { item ->
            val assetProLocked = item.toolId in currentPro
            val creativePending = item.toolId in creativeState.pendingTools
            item.copy(
                isSelected = false,
                isEnabled = item.isEnabled && !assetProLocked && !frozen,
                isNew = item.isNew && !creativePending,
                isRewarded = false,
            )
        }

        // Pairs the affected shape with whether it was added; other actions give null and skip the
        // shape handling.
        val change = when (val action = result.action) {
            is AddAction -> Pair((action.payload as ShapeEntry).added, true)
            is RemoveAction -> Pair((action.payload as ShapeEntry).removed, false)
            else -> null
        }

        if (change != null) {
            val (shape, isAdd) = change
            // Render the affected shape off the calling thread.
            val bitmap = host.viewModelScope.async(host.dispatchers.background()) {
                host.renderShape(shape)
            }.await()
            val controller = host.editorController
            // With no controller the editor layer is left alone, but the preview is still updated.
            if (controller != null) {
                controller.layer.image = BitmapImage(bitmap)
                controller.renderer.invalidate()
            }
            host.previewImage = ImageConversions.toImage(bitmap)
            // Clearing first leaves the set holding exactly the shape's tools.
            host.keepLatestSet.clear()
            host.keepLatestSet.addAll(shape.tools)
            host.updateSelection()

            // With export disabled, the holder is cleared and the active tool closed, whether the
            // shape was added or removed.
            if (!result.isExportEnabled) {
                host.stateHolder.clear()
                host.stateHolder.closeActiveTool()
            } else if (isAdd) {
                val currentAssets = host.stateHolder.appliedItems().state.value
                // On add, applied items whose type is not among the shape's tools are removed.
                currentAssets.filter { it.toolType() !in shape.tools }
                    .forEach { host.stateHolder.removeItem(it) }

                val hasOverlap = host.stateHolder.activeTools().state.value.any { it in shape.tools }
                // The active tool is closed only when none of the active tools belongs to the
                // shape.
                if (!hasOverlap) {
                    host.stateHolder.closeActiveTool()
                }
            } else {
                // On remove, the item keyed by the shape id is reselected; if none exists nothing
                // changes.
                val replacement = host.items()[shape.id] as SimpleTool?
                if (replacement != null) {
                    val oldName = replacement.type
                    host.stateHolder.selectTool(replacement)
                    // Reopens the tool only when its type is in host.selected and auto-open is
                    // enabled in preferences.
                    if (oldName in host.selected && ToolSettings.isAutoOpenEnabled(host.toolPreferences)) {
                        host.stateHolder.openTool(oldName)
                    }
                }
            }
        }

        if (result.action !is NoOpAction) {
            host.changeEvents.notifyChanged()
        }

        return FixToolsUiState(
            items = enabled,
            isApplyEnabled = !frozen && host.keepLatestSet.isNotEmpty() &&
                host.stateHolder.modifiedTools().isNotEmpty(),
            showProIcon = Preconditions2.showProIcon(filterState, frozen),
            isRewardedToolUnlockEnabled = Preconditions2.rewardedUnlockEnabled(filterState),
            isExportEnabled = result.isExportEnabled,
            canUndo = result.canUndo,
            showSaveIcon = !frozen,
            applyTrigger = request.applyTrigger,
            secondApplyTrigger = request.secondApplyTrigger,
            thirdApplyTrigger = request.thirdApplyTrigger,
        )
    }
}
