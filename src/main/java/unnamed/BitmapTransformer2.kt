/*
 * Contract that processes a bitmap into an optional LruCache3, with close for teardown.
 */
package unnamed

import android.graphics.Bitmap

internal interface BitmapTransformer2 {

    fun process(bitmap: Bitmap): LruCache3?

    fun close()
}
