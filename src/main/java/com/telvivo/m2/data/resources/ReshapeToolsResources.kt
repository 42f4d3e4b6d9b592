/*
 * Builds the reshape tool list lazily as an array of five configs. Four are Regular entries, each
 * tying a drawable icon and a name string to one editor tool id. The last is an Expandable entry,
 * which takes no arguments here.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.ReshapeToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * This uses the default synchronized lazy mode, so the array is built once even if several threads
 * read it first. Every later read returns that same mutable array.
 */
val reshapeToolsResources: Array<ReshapeToolConfig> by lazy {
    arrayOf(
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_reshape,
            nameRes = R.string.Reshape,
            toolId = EditorToolTypes.RESHAPE_RESHAPE
        ),
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_increase,
            nameRes = R.string.Increase,
            toolId = EditorToolTypes.RESHAPE_INCREASE
        ),
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_reduce,
            nameRes = R.string.Reduce,
            toolId = EditorToolTypes.RESHAPE_REDUCE
        ),
        ReshapeToolConfig.Regular(
            iconRes = R.drawable.ic_restore,
            nameRes = R.string.Restore,
            toolId = EditorToolTypes.RESHAPE_RESTORE
        ),
        ReshapeToolConfig.Expandable()
    )
}
