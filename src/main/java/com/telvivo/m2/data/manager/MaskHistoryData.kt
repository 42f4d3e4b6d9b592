/*
 * One mask edit step, pairing the mask before it with the mask after it.
 */
package com.telvivo.m2.data.manager

data class MaskHistoryData(
    val maskBefore: MaskData,
    val maskAfter: MaskData,
)
