/*
 * Prepares the drawing state for a crop overlay: a white outline paint, a semi-transparent white
 * line paint, a translucent black fill paint, and preallocated rectangles and coordinate arrays.
 */
package com.telvivo.m2.ui.editor.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.telvivo.m2.analytics.amplitude.Analytic;

public final class CropViewLayer extends DrawLayer {
    /**
     * Starts at 1.0 until set, while width and height stay 0 until assigned.
     */
    public float originalAspectRatio;
    public int width;
    public int height;

    public final float cropLineWidth;
    public final Paint paintCropRect;
    public final Paint paintCropLine;
    public final Paint paintBG;

    public final Rect cropRect;
    public final int[] cropRectPoints;
    public final Rect cropBgRect;
    public final float[] cropLines;

    public CropViewLayer(Context context) {
        super(context);
        originalAspectRatio = 1.0f;
        // Rectangles and arrays are allocated once here, so they can be refilled without new
        // allocations.
        cropRect = new Rect();
        cropRectPoints = new int[8];
        cropBgRect = new Rect();
        cropLines = new float[16];
        // Both stroke paints share this width, the value Analytic.dip returns for 1.0.
        cropLineWidth = Analytic.dip(context, 1.0F);
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(cropLineWidth);
        paintCropRect = rectPaint;
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x80FFFFFF);
        linePaint.setStrokeWidth(cropLineWidth);
        paintCropLine = linePaint;
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0x4D000000);
        bgPaint.setStyle(Paint.Style.FILL);
        paintBG = bgPaint;

    }
}
