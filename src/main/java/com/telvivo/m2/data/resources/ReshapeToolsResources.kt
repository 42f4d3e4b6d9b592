package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.ReshapeToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Built once on first read. The default lazy is synchronized, so the first access may come from
 * any thread.
 */
val reshapeToolsResources: Array<ReshapeToolConfig> by lazy {
    // Four regular tools, then the argument-less Expandable entry, which sits last.
    arrayOf(
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_reshape,
            titleRes = R.string.Reshape,
            toolType = EditorToolTypes.RESHAPE_RESHAPE
        ),
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_increase,
            titleRes = R.string.Increase,
            toolType = EditorToolTypes.RESHAPE_INCREASE
        ),
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_reduce,
            titleRes = R.string.Reduce,
            toolType = EditorToolTypes.RESHAPE_REDUCE
        ),
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_restore,
            titleRes = R.string.Restore,
            toolType = EditorToolTypes.RESHAPE_RESTORE
        ),
        ReshapeToolConfig.Expandable()
    )
}
