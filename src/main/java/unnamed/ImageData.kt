/*
 * Pairs a key with a bitmap; the companion lazily creates one shared 1x1 ARGB_8888 placeholder on
 * first access.
 */
package unnamed

import android.graphics.Bitmap

data class ImageData (
    val key: String,
    val image: Bitmap,
) {
    companion object {
        val lazyPlaceholder by lazy {
            val config = Bitmap.Config.ARGB_8888
            val width = 1
            val height = 1
            ImageData(
                key = "",
                image = Bitmap.createBitmap(width,height,config)
            )
        }
    }
}
