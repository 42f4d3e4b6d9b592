/*
 * Bundles an ImageData with its edit type, format, album and resolution strings, source type, face
 * count and optional demographics, and provides a placeholder value.
 */
package com.telvivo.m2.data.model

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsDetectedData
import com.telvivo.m2.data.database.model.ImageEditType

data class ActiveImageData(
    val imageData: ImageData,
    val editType: ImageEditType,
    val format: String,
    val album: String,
    val resolution: String,
    val sourceType: ImageSourceTypes,
    val facesCount: Int,
    val demographicsData: DemographicsDetectedData?
) {
    companion object {
        /**
         * Placeholder: a 1x1 ARGB_8888 bitmap, edit type DONE, empty format, album and resolution
         * strings, UNDEFINED source, zero faces and no demographics.
         */
        val DEFAULT = ActiveImageData(
            imageData = ImageData.create(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            editType = ImageEditType.DONE,
            format = "",
            album = "",
            resolution = "",
            sourceType = ImageSourceTypes.UNDEFINED,
            facesCount = 0,
            demographicsData = null
        )
    }
}
