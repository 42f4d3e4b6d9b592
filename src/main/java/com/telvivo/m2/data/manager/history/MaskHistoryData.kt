/*
 * One mask change, holding the mask from before and after it.
 */
package com.telvivo.m2.data.manager.history

import com.telvivo.m2.core_common.model.MaskData

data class MaskHistoryData(val maskBefore: MaskData, val maskAfter: MaskData)
