package com.telvivo.m2.rendering.model.config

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
    REDUCE
}
