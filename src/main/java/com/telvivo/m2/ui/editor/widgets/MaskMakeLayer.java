/*
 * Holds an editable mask: setMask copies a source mask into a new ARGB bitmap sized width by
 * height, stretched into bitmapRect, and keeps a canvas on it. Brush strokes use a round-capped
 * path paint whose width is the brush size. The shared drawMatrix is set on the mask canvas after
 * the copy, so it applies only to later drawing.
 */
package com.telvivo.m2.ui.editor.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.render.Render;

public final class MaskMakeLayer extends DrawLayer {

    public float currentDx;

    public float currentDy;
    public final Rect bitmapRect;
    public boolean hasOffset;

    public float brushSize;
    public int width;
    public int height;

    public float currentScale;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Path path;
    public final Paint paintPath;
    public final Paint paintMask;
    public final Matrix drawMatrix;
    public final int brushColor;

    public MaskMakeLayer(Context context, Rect bitmapRect) {
        super(context);
        this.bitmapRect = bitmapRect;
        // Five times the value Analytic.dip gives for 5.0; the path paint's stroke width is fixed
        // from it here.
        this.brushSize = 5.0F * Analytic.dip(context, 5.0F);
        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        pathPaint.setColor(Color.TRANSPARENT);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(this.brushSize);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // TRANSPARENT with SRC mode writes fully transparent pixels, so strokes erase the mask
        // instead of blending into it.
        pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.paintPath = pathPaint;
        this.paintMask = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.path = new Path();
        this.drawMatrix = new Matrix();
        this.currentScale = 1.0F;
        // Defaults of 1 keep Bitmap.createBitmap in setMask from failing, since it rejects zero
        // sizes.
        this.width = 1;
        this.height = 1;
        this.brushColor = context.getColor(R.color.mask_brush_color);

    }

    public final void setMask(Bitmap srcMask) {
        // The old canvas is detached from its bitmap before that bitmap is passed to
        // Render.clearBitmap and replaced.
        Canvas oldCanvas = this.maskCanvas;
        if (oldCanvas != null) {
            oldCanvas.setBitmap(null);
        }

        Bitmap oldBitmap = this.maskBitmap;
        if (oldBitmap != null) {
            Render.clearBitmap(oldBitmap);
        }

        this.maskBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(this.maskBitmap);
        this.maskCanvas = newCanvas;
        // A null source rect draws all of srcMask, scaled into bitmapRect of the new bitmap.
        newCanvas.drawBitmap(srcMask, null, this.bitmapRect, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Set after the copy, so the initial draw uses identity and only later strokes go through
        // drawMatrix.
        this.maskCanvas.setMatrix(this.drawMatrix);
        Render.clearBitmap(srcMask);
    }
}
