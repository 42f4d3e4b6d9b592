/*
 * Wraps one GlobalHistoryData entry with isFirst and isLast flags, and offers a placeholder value.
 */
package com.telvivo.m2.data.model

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ImageData

data class ActiveHistoryData(
    val globalHistory: GlobalHistoryData,
    val isFirst: Boolean,
    val isLast: Boolean
) {
    companion object {
        /**
         * Placeholder built on a 1x1 ARGB_8888 bitmap with no applied tools and both flags false.
         */
        val DEFAULT = ActiveHistoryData(
            globalHistory = GlobalHistoryData(
                imageData = ImageData.create(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
                appliedTools = listOf()
            ),
            isFirst = false,
            isLast = false
        )
    }
}
