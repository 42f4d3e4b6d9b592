/*
 * Factory that makes a BitmapProcessor for a bitmap paired with a notification play gate.
 */
package unnamed

import android.graphics.Bitmap

@FactoryMarker
interface BitmapProcessorFactory {
    fun create(bitmap: Bitmap, gate: NotificationPlayGate): BitmapProcessor
}
