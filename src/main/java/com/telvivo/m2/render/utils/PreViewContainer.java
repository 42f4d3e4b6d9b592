/*
 * Holds shared state for a two-layer preview: a semaphore with two permits, the rectangles for the
 * main and sub layers, the current sub-layer bitmap and the last location rectangle.
 */
package com.telvivo.m2.render.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.concurrent.Semaphore;

public final class PreViewContainer {
    /**
     * With two permits, at most two holders can be inside the guarded section at once.
     */
    public final Semaphore semaphore;
    public final Rect mainLayerRect;
    public final Rect subLayerRect;
    /**
     * Volatile, so a bitmap swapped in on one thread is seen by readers on other threads; it
     * starts as a 1x1 placeholder.
     */
    public volatile Bitmap subLayer;
    public final RectF lastLocationRect;

    public PreViewContainer() {
        semaphore = new Semaphore(2);
        mainLayerRect = new Rect(0, 0, 0, 0);
        subLayerRect = new Rect();
        subLayer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        lastLocationRect = new RectF();
    }
}
