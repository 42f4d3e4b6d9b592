package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Элемент списка инструментов Beautify.
 */
data class BeautifyToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val renderConfig: ColorConfigBase,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,

    val isRewarded: Boolean,
)
