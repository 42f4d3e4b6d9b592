/*
 * Pairs a task id with the bitmaps sent; the one-argument constructor leaves the id empty.
 */
package com.telvivo.m2.core_common.model

import android.graphics.Bitmap

data class RequestsImageData(val taskId: String, val sentImages: List<Bitmap>) {
    constructor(images: List<Bitmap>) : this("", images)
}
