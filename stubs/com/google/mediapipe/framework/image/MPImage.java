// Stand-in for MediaPipe's image container (com.google.mediapipe.framework.image.MPImage, MediaPipe Tasks,
// not served): it holds the bitmap that BitmapImageBuilder wraps, for the stand-in landmarkers to read.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MPImage {
    final Bitmap bitmap;

    MPImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * True when the image holds something to find: the brightness of a 16x16 sample of its pixels
     * varies by more than a few levels. A blank or single-colour image holds nothing.
     */
    public boolean hasContent() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (w == 0 || h == 0) return false;
        int min = 255, max = 0;
        for (int j = 0; j < 16; j++) {
            for (int i = 0; i < 16; i++) {
                int c = bitmap.getPixel((2 * i + 1) * w / 32, (2 * j + 1) * h / 32);
                int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                min = Math.min(min, luma);
                max = Math.max(max, luma);
            }
        }
        return max - min > 8;
    }
}
