/*
 * Holds one immutable state of the tools screen: the tool list and active tool, slider, banner and
 * tip flags, undo and redo availability, shop data and visibility switches.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData

data class MusclesToolsUiState(
    val tools: List<Any>,
    val activeTool: ToolEntry?,
    val needSliderUpdate: Boolean,
    val isSliderEnabled: Boolean,
    val showBanner: Boolean,
    val showTip: Boolean,
    val tipItem: FilterResult?,
    val isToolsApplied: Boolean,
    val shopData: ShopData?,
    val hasUndo: Boolean,
    val hasRedo: Boolean,
    val previewEnable: Boolean,
    val notDetectedTool: EditorToolTypes?,
    val isPremiumIconVisible: Boolean,
    val isBrushVisible: Boolean
)
