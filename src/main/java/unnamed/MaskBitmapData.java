/*
 * Holds a width-by-height grid of float mask values in row order and renders it as an ARGB_8888
 * Bitmap, either as white pixels with the value as alpha or as opaque gray levels.
 */
package unnamed;

import android.graphics.Bitmap;

public final class MaskBitmapData {
    public final int height;

    /**
     * Meant to run from 0 to 1, since values outside are clamped on conversion; the array needs at
     * least width*height entries.
     */
    public final float[] values;
    public final int width;

    public MaskBitmapData(float[] values, int width, int height) {
        this.values = values;
        this.width = width;
        this.height = height;
    }

    public static Bitmap toAlphaBitmap(MaskBitmapData data) {
        int width = data.width;
        int height = data.height;
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        for (int i = 0; i < pixelCount; i++) {
            // Scales to 0-255, clamps, and puts the result in the alpha byte over white: 0.5 gives
            // 127, so the pixel is 0x7FFFFFFF.
            pixels[i] = androidx.core.math.MathUtils.clamp((int) (data.values[i] * 255.0f), 0, 255) << 24 | 0xffffff;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    public final Bitmap toBitmap() {
        int width = this.width;
        int height = this.height;
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        for (int i = 0; i < pixelCount; i++) {
            int gray = androidx.core.math.MathUtils.clamp((int) (this.values[i] * 255.0f), 0, 255);
            // Copies the gray level into red, green and blue with full alpha: 1.0 gives
            // 0xFFFFFFFF, and 0.25 gives 63, so the pixel is 0xFF3F3F3F.
            pixels[i] = gray | (gray << 16) | 0xff000000 | (gray << 8);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }
}
