package com.telvivo.m2.rendering.model.config

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The reshape brushes ReshapeEffectDrawer applies: RESHAPE warps along the drag; RESTORE and the
 * two FREEZE modes act per tap or stroke; INCREASE and REDUCE start from the stroke's initial
 * offset map.
 */
enum class ReshapeRenderType {
    RESHAPE,
    RESTORE,
    FREEZE_DRAW,
    FREEZE_ERASE,
    INCREASE,
    REDUCE;

    companion object {
        /**
         * The brush of a reshape tool. The freeze tool draws the freeze mask, or erases it while
         * its sub-option is selected. Null for a tool that is not a reshape brush.
         */
        fun from(toolId: EditorToolTypes, isSubOptionSelected: Boolean): ReshapeRenderType? = when (toolId) {
            EditorToolTypes.RESHAPE_RESHAPE -> RESHAPE
            EditorToolTypes.RESHAPE_RESTORE -> RESTORE
            EditorToolTypes.RESHAPE_FREEZE -> if (isSubOptionSelected) FREEZE_ERASE else FREEZE_DRAW
            EditorToolTypes.RESHAPE_INCREASE -> INCREASE
            EditorToolTypes.RESHAPE_REDUCE -> REDUCE
            else -> null
        }
    }
}
