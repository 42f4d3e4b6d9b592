/*
 * Result of a bitmap crop: Success carries the cropped image data, Error carries the uncropped
 * bitmap.
 */
package com.telvivo.m2.model.helper

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ImageData

sealed class BitmapCropResult {
    data class Success(val imageData: ImageData) : BitmapCropResult()
    data class Error(val image: Bitmap) : BitmapCropResult()
}
