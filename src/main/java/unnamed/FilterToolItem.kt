/*
 * Holds the display and state data for one filter entry in an editor tool list, including premium
 * and reward flags.
 */
package unnamed

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

data class FilterToolItem(
    @StringRes val nameRes: Int,
    val path: String,
    val filterType: ImageSizeMode,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isNew: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
)
