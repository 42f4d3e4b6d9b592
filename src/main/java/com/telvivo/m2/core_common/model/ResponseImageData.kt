/*
 * Pairs an id string with the single bitmap returned for it.
 */
package com.telvivo.m2.core_common.model

import android.graphics.Bitmap

data class ResponseImageData(
    val id: String,
    val responseImage: Bitmap
)
