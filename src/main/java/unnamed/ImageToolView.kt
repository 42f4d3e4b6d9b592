package unnamed

import android.graphics.Bitmap

/**
 * Extends Releasable2, so implementations must also honor its release contract.
 */
internal interface ImageToolView : Releasable2 {
    fun setProcessing(
        isProcessing: Boolean
    )

    fun reset()

    fun showBitmap(
        bitmap: Bitmap
    )
}
