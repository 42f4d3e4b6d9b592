/*
 * Declares loading by URL string as either a raw InputStream or a Bitmap.
 */
package unnamed

import android.graphics.Bitmap

import java.io.InputStream

public interface ImageFetcher {
    public fun openStream(url: String): InputStream

    public fun loadBitmap(url: String): Bitmap
}
