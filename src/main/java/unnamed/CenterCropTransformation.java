/*
 * Builds a scale-then-translate matrix from the source and target sizes, then draws the source
 * through it into a bitmap taken from the pool. Every instance counts as the same cache identity,
 * through equals, a fixed hash code and a fixed digest input.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

/** Scales a bitmap so that it fills the requested size and crops the overflow equally on both sides. */
public final class CenterCropTransformation extends BitmapTransformBase {

    public static final byte[] ID_BYTES =
        "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CacheKeys.CHARSET);

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Paint paint = BitmapDrawing.defaultPaint;
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
            return source;
        }
        Matrix matrix = new Matrix();
        // Cross-multiplying compares aspect ratios without division. A 200x100 source cropped to
        // 100x100 gives 20000 against 10000, so the height sets the scale (1.0) and dx is (100 -
        // 200) * 0.5 = -50, which trims 50 pixels from each side.
        int scaledWidth = source.getWidth() * outHeight;
        int scaledHeight = source.getHeight() * outWidth;
        float dx = 0.0F;
        float scale;
        float dy;
        if (scaledWidth > scaledHeight) {
            scale = (float) outHeight / source.getHeight();
            dx = (outWidth - source.getWidth() * scale) * 0.5F;
            dy = 0.0F;
        } else {
            scale = (float) outWidth / source.getWidth();
            dy = (outHeight - source.getHeight() * scale) * 0.5F;
        }
        matrix.setScale(scale, scale);
        // Each offset has 0.5 added and is then cast to int before the translation is applied.
        matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
        Bitmap result = pool.obtain(outWidth, outHeight,
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(source.hasAlpha());
        BitmapDrawing.applyMatrix(source, result, matrix);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
