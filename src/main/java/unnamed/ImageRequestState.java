/*
 * Loads a hair mask and an image from an event source into a HairColorSession, and frees the
 * bitmap it allocated itself. load stores the source's hair bitmap and the new session. getResult
 * returns that session, or a shared 1x1 placeholder session before any load or after release.
 * release clears both fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageRequestState implements ImageLoader, ResourceHolder {

    public static final HairColorSession emptyResult;

    static {
        Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ImageData placeholderText = BitmapConverter3.wrap(placeholder);
        Uri emptyUri = Uri.EMPTY;
        Bitmap emptyMask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        emptyResult = new HairColorSession(placeholderText, emptyUri, false, new EyesAnchor(emptyMask));
    }


    public HairColorSession result;

    public Bitmap bitmap;

    @Override
    public boolean load(EventChannel source) {
        HairData mask = source.getHairData();
        ImageData font = source.getImageData();
        bitmap = mask != null ? mask.bitmap : null;

        boolean success = mask != null;
        Uri sourceUri = source.getSourceUri();

        // A 1x1 bitmap stands in when the mask or its bitmap is missing, so the session always
        // holds a non-null mask bitmap.
        Bitmap maskBitmap = (mask != null && mask.bitmap != null)
                ? mask.bitmap
                : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        EyesAnchor maskWrapper = new EyesAnchor(maskBitmap);

        this.result = new HairColorSession(font, sourceUri, success, maskWrapper);

        return success;
    }

    @Override
    public void release() {
        final HairColorSession result = this.result;
        final Bitmap bitmap = this.bitmap;

        this.result = null;
        this.bitmap = null;

        if (result != null && result.mask.bitmap != bitmap) {
            result.mask.bitmap.recycle();
        }
    }

    public HairColorSession getResult() {
        final HairColorSession result = this.result;
        return result != null ? result : emptyResult;
    }
}
