/*
 * Holds a Bitmap together with the BitmapOptions it goes with, as an ImageRequestResult whose two
 * fields are set once in the constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapRequestResult implements ImageRequestResult {
    public final Bitmap bitmap;
    public final BitmapOptions options;

    public BitmapRequestResult(Bitmap bitmap, BitmapOptions options) {
        this.bitmap = bitmap;
        this.options = options;
    }
}
