/*
 * Callback through which an eyes editing tool applies an edit, changes the opacity of the tool or
 * of a bitmap, and finishes.
 */
package unnamed

import android.graphics.Bitmap

public interface EyesToolCallback {
    public fun applyEyesEdit(
        processor: EyeResult,
        point: EyesAnchor,
        opacity: Float,
        editedBitmap: Bitmap,
        context: FaceMeshContext
    )

    public fun setEyesToolOpacity(
        opacity: Float
    )

    public fun finish()

    public fun setBitmapOpacity(
        bitmap: Bitmap,
        opacity: Float,
        source: Int
    )
}
