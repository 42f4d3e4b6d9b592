/*
 * Sets up a layer that keeps a list of FacePoints and the bitmap rectangle it shares with its
 * creator, along with an accent-coloured fill paint for points. The point radius comes from
 * Analytic.dip for 2.0, and showing all test points starts enabled.
 */
package com.telvivo.m2.ui.editor.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.render.face.FacePoints;

import java.util.ArrayList;

public final class HelpPointsLayer extends DrawLayer {

    public boolean showAllTestPoints;
    public final Rect bitmapRect;
    public float ptRadius;
    public final Paint paintDef;
    public final ArrayList<FacePoints> faces;

    public HelpPointsLayer(Context context, Rect bitmapRect) {
        super(context);
        // The rectangle is kept by reference, so later changes the caller makes to it are seen
        // here.
        this.bitmapRect = bitmapRect;
        Paint defPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defPaint.setStyle(Paint.Style.FILL);
        defPaint.setColor(context.getColor(R.color.colorAccent));
        this.paintDef = defPaint;
        Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(Color.RED);
        Paint greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(Color.GREEN);
        Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setColor(Color.BLUE);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GREEN);
        strokePaint.setStrokeWidth(this.ptRadius);
        this.ptRadius = Analytic.dip(context, 2.0F);
        // The face list starts empty; nothing in this constructor fills it.
        this.faces = new ArrayList<>();
        this.showAllTestPoints = true;
    }

}
