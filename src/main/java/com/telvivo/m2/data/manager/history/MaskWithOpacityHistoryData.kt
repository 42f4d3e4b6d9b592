/*
 * Pairs before and after MaskStartImageOpacityWrapper snapshots as one history entry.
 */
package com.telvivo.m2.data.manager.history

internal data class MaskWithOpacityHistoryData(
    val beforeState: MaskStartImageOpacityWrapper,
    val afterState: MaskStartImageOpacityWrapper
)
