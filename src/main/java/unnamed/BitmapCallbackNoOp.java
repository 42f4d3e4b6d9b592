/*
 * Bitmap callback that ignores every bitmap it is handed.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapCallbackNoOp extends BitmapCallback3 {
    @Override
    public void onBitmapReady(Bitmap bitmap) {
    }
}
