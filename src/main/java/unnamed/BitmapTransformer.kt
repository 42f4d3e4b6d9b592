/*
 * Declares a single transform step that takes a bitmap and three further inputs and yields a
 * MusclesEffectManager.
 */
package unnamed

import android.graphics.Bitmap

@FactoryMarker
interface BitmapTransformer {
    fun transform(bitmap: Bitmap, zoomDetector: NotificationPlayGate, input: BodyInput, reducedCount: Set<*>): MusclesEffectManager
}
