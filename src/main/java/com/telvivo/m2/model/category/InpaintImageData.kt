/*
 * Pairs an original image with its matching mask image.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.ImageData

data class InpaintImageData(
    val orig: ImageData,
    val mask: ImageData,
)
