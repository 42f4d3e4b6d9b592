/*
 * Runs one of two jobs chosen by kind. With kind 0 it uploads a bitmap into a TextureImage's
 * texture, first padding an odd width to an even one. With kind 1 it dispatches one lifecycle
 * event to a dispatcher at most once, using flag as the guard. target and payload hold the two
 * objects for whichever job was built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapPaddingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public boolean flag;

    public BitmapPaddingTask(TextureImage textureImage, Bitmap bitmap, boolean z) {
        this.kind = 0;
        this.payload = textureImage;
        this.target = bitmap;
        this.flag = z;
    }

    public BitmapPaddingTask(LifecycleDispatcher dispatcher, LifecycleEvent lifecycleEvent) {
        this.kind = 1;
        dispatcher.getClass();
        lifecycleEvent.getClass();
        this.target = dispatcher;
        this.payload = lifecycleEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                TextureImage textureImage = (TextureImage) obj;
                Bitmap bitmap = (Bitmap) obj2;
                Bitmap paddedBitmap = null;
                // odd widths are padded by one transparent column
                if (bitmap.getWidth() % 2 == 1) {
                    // A 101-wide bitmap gets a 102-wide ARGB_8888 copy with the source drawn at
                    // the origin, which leaves the extra right column transparent.
                    paddedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    paddedBitmap.setDensity(bitmap.getDensity());
                    Canvas canvas = new Canvas(paddedBitmap);
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                }
                // Passing the current textureId lets loadTexture reuse it; the result replaces it.
                textureImage.textureId = PointUtils.loadTexture(paddedBitmap != null ? paddedBitmap : bitmap, textureImage.textureId, this.flag);
                if (paddedBitmap != null) {
                    // The padded copy is needed only for the upload.
                    paddedBitmap.recycle();
                }
                // The size comes from the original bitmap, so a padded 101-wide image still
                // reports 101.
                textureImage.width = bitmap.getWidth();
                textureImage.height = bitmap.getHeight();
                textureImage.onTextureUpdated();
                return;
            default:
                // Setting flag after dispatch means later runs do nothing.
                if (!this.flag) {
                    ((LifecycleDispatcher) obj2).dispatch((LifecycleEvent) obj);
                    this.flag = true;
                    return;
                }
                return;
        }
    }
}
