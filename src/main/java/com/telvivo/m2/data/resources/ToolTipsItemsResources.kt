package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.TipData
import com.telvivo.m2.ui.items.ToolTipItem
import kotlin.LazyThreadSafetyMode

/**
 * Unsynchronized lazy, so the first read must not race across threads. Holds 23 tips: 5 reshape, 7
 * beautify, 8 skin and 3 body. Each tip names a distinct targetToolType.
 */
val toolTipsItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    // The element type is nullable, so readers must handle null slots even though every initial
    // entry is set. RESHAPE_FREEZE has a tip here but no entry in reshapeToolsResources. The skin
    // tips follow the same order as skinToolsResources.
    arrayOf<ToolTipItem?>(
        ToolTipItem(
            tipData = TipData(R.string.tips_reshape_1),
            targetToolType = EditorToolTypes.RESHAPE_RESHAPE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_reshape_2),
            targetToolType = EditorToolTypes.RESHAPE_INCREASE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_reshape_3),
            targetToolType = EditorToolTypes.RESHAPE_REDUCE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_reshape_4),
            targetToolType = EditorToolTypes.RESHAPE_RESTORE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_reshape_5),
            targetToolType = EditorToolTypes.RESHAPE_FREEZE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_1),
            targetToolType = EditorToolTypes.BEAUTIFY_SOFT_SKIN
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_2),
            targetToolType = EditorToolTypes.BEAUTIFY_SHINY_HAIR
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_3),
            targetToolType = EditorToolTypes.BEAUTIFY_BRIGHTNESS
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_4),
            targetToolType = EditorToolTypes.BEAUTIFY_EYEBROWS
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_5),
            targetToolType = EditorToolTypes.BEAUTIFY_BAGS
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_6),
            targetToolType = EditorToolTypes.BEAUTIFY_JUICINESS
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_beautify_7),
            targetToolType = EditorToolTypes.BEAUTIFY_WHITEN
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_1),
            targetToolType = EditorToolTypes.SKIN_SMOOTH
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_2),
            targetToolType = EditorToolTypes.SKIN_ANTI_REDNESS
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_3),
            targetToolType = EditorToolTypes.SKIN_SOFT_LIGHT
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_4),
            targetToolType = EditorToolTypes.SKIN_TAN
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_5),
            targetToolType = EditorToolTypes.SKIN_UNDERTONE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_6),
            targetToolType = EditorToolTypes.SKIN_EVEN_TONE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_7),
            targetToolType = EditorToolTypes.SKIN_SATURATION
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_skin_8),
            targetToolType = EditorToolTypes.SKIN_MATTE
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_body_2),
            targetToolType = EditorToolTypes.BODY_TAN
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_body_3),
            targetToolType = EditorToolTypes.BODY_EVEN_SKIN
        ),
        ToolTipItem(
            tipData = TipData(R.string.tips_body_4),
            targetToolType = EditorToolTypes.BODY_MUSCLES
        )
    )
}
