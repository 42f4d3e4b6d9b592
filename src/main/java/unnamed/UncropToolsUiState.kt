/*
 * Holds one immutable snapshot of the uncrop tools screen: the tool list, the active tool, the
 * result bitmap, shop data, and flags for the buttons, banner, premium badge, progress and forced
 * screen state.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.model.items.ShopData

data class UncropToolsUiState(
    val tools: List<*>,
    val activeTool: ToolEntry2?,
    val uncropResultBitmap: Bitmap?,
    val enablePreviewButton: Boolean,
    val enableResetButton: Boolean,
    val needUpdateBitmap: Boolean,
    val forcedScreenState: Boolean,
    val showBanner: Boolean,
    val enablePremiumBadge: Boolean,
    val isToolsApplied: Boolean,
    val shopData: ShopData?,
    val showProgress: Boolean
)
