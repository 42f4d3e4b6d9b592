package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_utils.Releasable

/**
 * Extends Releasable, so implementations must also honor its release contract.
 */
internal interface ImageToolView : Releasable {
    fun setProcessing(
        isProcessing: Boolean
    )

    fun reset()

    fun showBitmap(
        bitmap: Bitmap
    )
}
