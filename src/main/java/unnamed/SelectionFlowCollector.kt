/*
 * A flow collector that updates the owning AdjustToolsViewModel and then forwards values
 * downstream, behaving differently by mode. Mode 0 receives history events. For add and remove
 * actions it rebuilds the tool selection and restores tool values. It invalidates history state
 * for any action except NoOpAction, then forwards the event unchanged. Any other mode receives
 * color states and forwards a tool entry chosen from a change, a reset or the current tool. It
 * records changed intensities in the tool history and forwards nothing when no entry is found.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.FlowCollector

class SelectionFlowCollector(
    val downstream: FlowCollector<Any?>,
    val owner: AdjustToolsViewModel,
    val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val set = owner.autoSelectTools
                val selection = owner.toolSelection

                val event = value as ActionFlags

                val action = event.action

                // AddAction yields the applied data with isUndoAction true, and RemoveAction
                // yields the previous data with isUndoAction false. Any other action gives null
                // and skips the selection update.
                val undoRedo: UndoRedoDataWrapper? = when (action) {
                    is AddAction -> {
                        val entry = action.payload as HistoryEntry
                        UndoRedoDataWrapper(entry.appliedData, entry.tool, true)
                    }
                    is RemoveAction -> {
                        val entry = action.payload as HistoryEntry
                        UndoRedoDataWrapper(entry.previousData, entry.tool, false)
                    }
                    else -> null
                }

                if (undoRedo != null) {
                    val applied = undoRedo.appliedToolsData
                    val state = undoRedo.currentTool
                    val isUndo = undoRedo.isUndoAction

                    // A disabled event clears both the effects and the selection, whatever the
                    // direction.
                    if (!event.isEnabled) {
                        selection.clearEffects()
                        selection.clearSelection()
                    } else if (isUndo) {
                        // Removes each effect whose tool is not in applied.toolTypes, then clears
                        // the selection if no selected tool is in that set. For example, with
                        // applied types {A} and effects A and B, B is removed, and a selection of
                        // {B} is cleared.
                        val currentEffects = selection.appliedEffects().items.value as Iterable<*>
                        val filtered = currentEffects.filter { mv -> (mv as ToolEffect).toolType !in applied.toolTypes }
                        for (mv in filtered) {
                            selection.removeEffect(mv as ToolEffect)
                        }
                        val hasRemaining = (selection.selectedTools().items.value as Iterable<*>)
                            .any { (it as EditorToolTypes) in applied.toolTypes }
                        if (!hasRemaining) {
                            selection.clearSelection()
                        }

                        val toolType = state.toolType
                        // The tool is reselected only if three things hold: it is auto-selectable,
                        // it is part of the applied data, and isSameValue finds its state
                        // different from the applied values.
                        if (toolType in set && toolType in applied.toolTypes &&
                            !AnimationFactory.isSameValue(state, applied.toolValues)
                        ) {
                            selection.selectTool(toolType)
                        }
                    } else {
                        // The saved entry for the tool is restored, then reselected if it is
                        // auto-selectable. Without a saved entry, nothing changes.
                        val savedTool = owner.getLazyMap()[state.toolType] as ToolEntry2?
                        if (savedTool != null) {
                            val toolType = savedTool.toolType
                            selection.restoreTool(savedTool)
                            if (toolType in set) {
                                selection.selectTool(toolType)
                            }
                        }
                    }

                    // Tool values are restored in both directions, but only when the tool has a
                    // descriptor and a binding.
                    val descriptor = owner.toolDescriptors[state.toolType] as ToolDescriptor?
                    if (descriptor != null) {
                        val binding = AdjustToolsViewModel.bindingFor(descriptor)
                        if (binding != null) {
                            owner.restoreToolValues(binding, state, applied.toolValues)
                        }
                    }
                }

                // This runs even when undoRedo is null, as long as the action is not a NoOpAction.
                if (event.action !is NoOpAction) {
                    owner.historyState.invalidate()
                }

                // Every event is forwarded, after the updates above.
                downstream.emit(event)
            }
            else -> {
                val toolSource = owner.toolSource
                val colorState = value as ColorState

                var result: Any? = null

                // On a change, the changed tool is forwarded. Its intensity is recorded under the
                // descriptor key when a descriptor and a binding exist.
                if (Adjustment.isChange(colorState, toolSource)) {
                    val tool = (colorState as ColorStateChanged).tool as ToolEntry2
                    result = tool

                    val descriptor = owner.toolDescriptors[tool.toolType] as ToolDescriptor?
                    if (descriptor != null) {
                        val intensity = tool.intensity
                        val binding = AdjustToolsViewModel.bindingFor(descriptor)
                        if (binding != null) {
                            owner.toolHistory.record(binding, descriptor.key, intensity)
                        }
                    }
                }
                else if (Adjustment.isReset(colorState, toolSource)) {
                    // On a reset, the reset tool is forwarded only if the current tool has the
                    // same type. Otherwise the current entry is forwarded. For example, current X
                    // with reset X forwards the reset tool; reset Y forwards the current entry.
                    // With no current entry, nothing is forwarded.
                    val current = owner.currentToolState as ToolEntry2?
                    if (current != null) {
                        result = current.toolType
                    }
                    val tool = (colorState as ColorStateReset).tool
                    result = if (result == tool.toolType) tool else owner.currentToolState as ToolEntry2?
                }
                else if (ApplicationUtils.shouldShowCurrent(
                        owner.stateFlow.value as ScreenState,
                        owner.panelState.visibility().value as Boolean
                    )
                ) {
                    // Otherwise, the current tool is forwarded only if shouldShowCurrent accepts
                    // both the screen state and the panel visibility.
                    result = owner.currentToolState as ToolEntry2?
                }

                // Null results are never sent downstream.
                if (result != null) {
                    downstream.emit(result)
                }
            }
        }
    }
}
