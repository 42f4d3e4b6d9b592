/*
 * Lazily builds the tool tips as an array of ToolTipItem values. Each item wraps a tip string in
 * TipData and tags it with the editor tool id it explains. The entries run in blocks: five reshape
 * tips, seven beautify tips, eight skin tips and three body tips, twenty-three in all. Only the
 * tool ids listed here have a tip, so no retouch or sculpt tool gets one from this array.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.TipData
import com.telvivo.m2.ui.items.TipItem.ToolTipItem
import kotlin.LazyThreadSafetyMode

/**
 * LazyThreadSafetyMode.NONE means no locking, so the first read must come from a single thread.
 * The explicit type argument on arrayOf pins the element type to the nested ToolTipItem instead of
 * leaving it to inference. Each tool id appears only once, so a search by toolId yields at most
 * one tip.
 */
val toolTipsItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    // RESHAPE_FREEZE has a tip here but no entry in reshapeToolsResources. The skin
    // tips follow the same order as skinToolsResources.
    arrayOf<ToolTipItem>(
        ToolTipItem(
            data = TipData(R.string.tips_reshape_1),
            toolId = EditorToolTypes.RESHAPE_RESHAPE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_reshape_2),
            toolId = EditorToolTypes.RESHAPE_INCREASE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_reshape_3),
            toolId = EditorToolTypes.RESHAPE_REDUCE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_reshape_4),
            toolId = EditorToolTypes.RESHAPE_RESTORE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_reshape_5),
            toolId = EditorToolTypes.RESHAPE_FREEZE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_1),
            toolId = EditorToolTypes.BEAUTIFY_SOFT_SKIN
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_2),
            toolId = EditorToolTypes.BEAUTIFY_SHINY_HAIR
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_3),
            toolId = EditorToolTypes.BEAUTIFY_BRIGHTNESS
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_4),
            toolId = EditorToolTypes.BEAUTIFY_EYEBROWS
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_5),
            toolId = EditorToolTypes.BEAUTIFY_BAGS
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_6),
            toolId = EditorToolTypes.BEAUTIFY_JUICINESS
        ),
        ToolTipItem(
            data = TipData(R.string.tips_beautify_7),
            toolId = EditorToolTypes.BEAUTIFY_WHITEN
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_1),
            toolId = EditorToolTypes.SKIN_SMOOTH
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_2),
            toolId = EditorToolTypes.SKIN_ANTI_REDNESS
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_3),
            toolId = EditorToolTypes.SKIN_SOFT_LIGHT
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_4),
            toolId = EditorToolTypes.SKIN_TAN
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_5),
            toolId = EditorToolTypes.SKIN_UNDERTONE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_6),
            toolId = EditorToolTypes.SKIN_EVEN_TONE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_7),
            toolId = EditorToolTypes.SKIN_SATURATION
        ),
        ToolTipItem(
            data = TipData(R.string.tips_skin_8),
            toolId = EditorToolTypes.SKIN_MATTE
        ),
        ToolTipItem(
            data = TipData(R.string.tips_body_2),
            toolId = EditorToolTypes.BODY_TAN
        ),
        ToolTipItem(
            data = TipData(R.string.tips_body_3),
            toolId = EditorToolTypes.BODY_EVEN_SKIN
        ),
        ToolTipItem(
            data = TipData(R.string.tips_body_4),
            toolId = EditorToolTypes.BODY_MUSCLES
        )
    )
}
