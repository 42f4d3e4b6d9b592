/*
 * Pairs an image with the list of editor tools applied to it.
 */
package com.telvivo.m2.data.model

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData

data class GlobalHistoryData(
    val imageData: ImageData,
    val appliedTools: List<EditorToolTypes>
)
