/*
 * Immutable snapshot of the sharing screen; waitClose and needAnimation default to false, and
 * sharingImageData may be null.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.ImageData

data class SharingScreenState(
    val processing : Boolean,
    val isBlurredImageDark : Boolean,
    val isRemoveWatermarkButtonVisible : Boolean,
    val sharingImageData: ImageData?,
    val waitClose : Boolean = false,
    val needAnimation : Boolean = false,
)
