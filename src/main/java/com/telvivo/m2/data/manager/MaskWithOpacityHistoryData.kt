/*
 * Pairs the mask snapshot from before an edit with the one after it.
 */
package com.telvivo.m2.data.manager

data class MaskWithOpacityHistoryData(
    val beforeState: MaskStartImageOpacityWrapper,
    val afterState: MaskStartImageOpacityWrapper
)
