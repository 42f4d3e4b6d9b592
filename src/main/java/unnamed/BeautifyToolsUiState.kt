/*
 * Immutable state of the beautify tools screen: the tools and active tool, banner and tip flags,
 * shop data, undo/redo availability, and preview and premium-icon visibility.
 */
package unnamed

import com.telvivo.m2.model.items.ShopData

data class BeautifyToolsUiState(
    val tools: List<DrawableView>,
    val activeTool: ToolEntry2?,
    val needSliderUpdate: Boolean,
    val showBanner: Boolean,
    val showTip: Boolean,
    val tipItem: CachedFilter?,
    val isToolsApplied: Boolean,
    val shopData: ShopData?,
    val hasUndo: Boolean,
    val hasRedo: Boolean,
    val previewEnable: Boolean,
    val isPremiumIconVisible: Boolean
)
