/*
 * One mask-result change, holding the state before and after it.
 */
package com.telvivo.m2.data.manager.history

data class MaskResultHistoryData(
    val maskResultDataBefore: MaskResultData,
    val maskResultDataAfter: MaskResultData
)
