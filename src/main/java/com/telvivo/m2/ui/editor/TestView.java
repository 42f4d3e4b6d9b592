/*
 * TestView is a touch-driven image editor view built around one drawMatrix that maps the render's
 * preview layer rect into view space. The TouchView callbacks onOffset, onScale and onRotate
 * post-concatenate gesture steps onto that matrix. When a gesture ends, onFinishTouch snaps the
 * image back inside the view or the crop rect, copies the matrix into the mask layer, and
 * schedules the mask fade. onDraw paints the sub-layer bitmap, the mask and the face eye points
 * through drawMatrix, then paints the crop overlay in plain view coordinates. setAspectRatio
 * builds the crop rect, its grid lines and its corner points, which fitToCropRect and
 * fitAfterRotate then read. While mask creation is on, offsets not flagged ignoreMask extend a
 * brush stroke on the mask bitmap instead of panning.
 */
package com.telvivo.m2.ui.editor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.render.Render;
import com.telvivo.m2.render.face.FacePoints;
import com.telvivo.m2.render.utils.PreViewContainer;
import com.telvivo.m2.ui.editor.widgets.CropViewLayer;
import com.telvivo.m2.ui.editor.widgets.HelpPointsLayer;
import com.telvivo.m2.ui.editor.widgets.MaskMakeLayer;
import com.telvivo.m2.ui.widgets.TouchView;
import com.google.android.material.R$style;

import java.util.Objects;

import kotlin.Lazy;

import unnamed._$$LambdaGroup$ks$37cTm8sUGyHljb3myKH7t8Qbh1k;
import unnamed._$$LambdaGroup$ks$qIh9q7pDTyYceqQIuto5KCaOTvU;

public final class TestView extends TouchView {

    /**
     * Called after every onRotate step with the angle from getCurrentAngle.
     */
    public interface OnRotationListener {
        void onRotateAngle(float angle);
    }

    /**
     * The mask fade that is running, set by MaskFadeTask; cancelled before a new fade, on touch
     * while masking, and on mask or draw mode changes, so the alpha can be forced back to 255.
     */
    public ObjectAnimator animator;

    /**
     * Runs animTask on the main thread after a delay; each post is preceded by
     * removeCallbacksAndMessages(null), which drops any fade still pending.
     */
    public final Handler animHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the render preview container's main layer rect object, which is also passed to the
     * points and mask layers; every mapping through drawMatrix starts from this rect.
     */
    public final Rect bitmapRect;

    /**
     * Filled by fitAfterRotate with the four edges of bitmapRect as x0,y0,x1,y1 segments, in the
     * order top, right, bottom, left.
     */
    public final float[] bitmapRectLines = new float[16];

    public final float[] bitmapRectPoints = new float[8];

    public final CropViewLayer cropViewLayer;

    /**
     * Inset applied on each side of the crop rect, but only while cropping is enabled and only
     * when setAspectRatio runs.
     */
    public float cropRectPadding = Analytic.dip(getContext(), 10.0f);

    /**
     * Maps bitmap coordinates to view coordinates; gestures post-multiply it, so each step acts in
     * view space around the touch pivot.
     */
    public final Matrix drawMatrix = new Matrix();

    public final Lazy firstX$delegate = R$style.lazy(_$$LambdaGroup$ks$qIh9q7pDTyYceqQIuto5KCaOTvU.INSTANCE$0);

    public final Lazy firstY$delegate = R$style.lazy(_$$LambdaGroup$ks$qIh9q7pDTyYceqQIuto5KCaOTvU.INSTANCE$1);

    /**
     * Flip flags read by onRotate and getCurrentAngle.
     */
    public boolean flipHorizontally;

    public boolean flipVertically;

    public boolean isCreateMaskEnabled;

    public boolean isCropEnabled;

    public final MaskMakeLayer maskLayer;

    public final HelpPointsLayer pointsLayer;

    public OnRotationListener rotationListener;

    public boolean showCropRect;

    public boolean showPoints = true;

    public final Runnable animTask;

    public final Lazy thirdX$delegate;

    public final Lazy thirdY$delegate;

    /**
     * Render.preViewContainer must already be set here, because its main layer rect is read
     * directly and a null container would throw.
     */
    public TestView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        Render render = Render.INSTANCE;
        this.bitmapRect = Render.preViewContainer.mainLayerRect;
        this.pointsLayer = new HelpPointsLayer(getContext(), this.bitmapRect);
        this.cropViewLayer = new CropViewLayer(getContext());
        this.maskLayer = new MaskMakeLayer(getContext(), this.bitmapRect);
        this.animTask = new MaskFadeTask(this);
        getWidth();
        getHeight();
        this.thirdX$delegate = R$style.lazy(new _$$LambdaGroup$ks$37cTm8sUGyHljb3myKH7t8Qbh1k(0, this));
        this.thirdY$delegate = R$style.lazy(new _$$LambdaGroup$ks$37cTm8sUGyHljb3myKH7t8Qbh1k(1, this));
    }

    private final float getFirstX() {
        return ((Number) this.firstX$delegate.getValue()).floatValue();
    }

    private final float getFirstY() {
        return ((Number) this.firstY$delegate.getValue()).floatValue();
    }

    private final float getThirdX() {
        return ((Number) this.thirdX$delegate.getValue()).floatValue();
    }

    private final float getThirdY() {
        return ((Number) this.thirdY$delegate.getValue()).floatValue();
    }

    /**
     * Brings the image back over the crop rect after a rotation. Step one scales about the crop
     * center so that the shorter of the mapped top and right edges equals the crop's shorter side.
     * Step two casts a ray from each crop corner toward the crop center and finds where the ray
     * crosses a mapped image edge. The crossing nearest the center marks the corner lying furthest
     * outside the image. Example: that corner is 500 from the center and its ray crosses an edge
     * at 450; the ratio is 1.11, and scaling by 1.11 moves that edge out to the corner.
     */
    public final void fitAfterRotate() {
        Rect rect = this.cropViewLayer.cropRect;
        float exactCenterX = rect.exactCenterX();
        float exactCenterY = rect.exactCenterY();
        float[] mappedLines = new float[16];
        Rect bounds = this.bitmapRect;
        float[] lines = this.bitmapRectLines;
        lines[0] = bounds.left; lines[1] = bounds.top; lines[2] = bounds.right; lines[3] = bounds.top;
        lines[4] = bounds.right; lines[5] = bounds.top; lines[6] = bounds.right; lines[7] = bounds.bottom;
        lines[8] = bounds.right; lines[9] = bounds.bottom; lines[10] = bounds.left; lines[11] = bounds.bottom;
        lines[12] = bounds.left; lines[13] = bounds.bottom; lines[14] = bounds.left; lines[15] = bounds.top;
        this.drawMatrix.mapPoints(mappedLines, this.bitmapRectLines);
        // The top and right edges are used because under a rotate-and-scale matrix they give both
        // side lengths of the image.
        float minSide = Math.min(Analytic.distance(mappedLines[0], mappedLines[1], mappedLines[2], mappedLines[3]), Analytic.distance(mappedLines[4], mappedLines[5], mappedLines[6], mappedLines[7]));
        // Example: crop 800x600 and shorter mapped side 400 give scale 1.5, so the shorter image
        // side grows to 600.
        float scale = Math.min(rect.width(), rect.height()) / minSide;

        this.drawMatrix.postScale(scale, scale, exactCenterX, exactCenterY);
        // The edges are remapped so that the intersection search sees the matrix after that scale.
        this.drawMatrix.mapPoints(mappedLines, this.bitmapRectLines);

        float minDistance = Float.MAX_VALUE;
        boolean found = false;
        int nearestCorner = 0;
        // Find where the rays from the crop corners to the crop center cross the image edges
        for (int corner = 0; corner <= 3; corner++) {
            for (int side = 0; side <= 3; side++) {
                int[] cropRectPoints = this.cropViewLayer.cropRectPoints;
                int pointIndex = corner * 2;
                int lineIndex = side * 4;
                // Corner c uses cropRectPoints[2c], [2c+1]; side s uses mappedLines[4s..4s+3].
                // line() only counts crossings strictly inside both segments.
                PointF intersection = line(cropRectPoints[pointIndex], cropRectPoints[pointIndex + 1], exactCenterX, exactCenterY, mappedLines[lineIndex], mappedLines[lineIndex + 1], mappedLines[lineIndex + 2], mappedLines[lineIndex + 3]);

                if (intersection != null) {
                    float distance = Analytic.distance(intersection.x, intersection.y, exactCenterX, exactCenterY);
                    // A strict comparison, so on a tie the first corner found is kept.
                    if (distance < minDistance) {
                        minDistance = distance;
                        nearestCorner = corner;
                    }
                    found = true;
                }
            }
        }

        if (found) {
            int[] cropRectPoints = this.cropViewLayer.cropRectPoints;
            int pointIndex = nearestCorner * 2;
            // The crossing lies strictly between corner and center, so this ratio is above 1
            // whenever found is true.
            float ratio = Analytic.distance(cropRectPoints[pointIndex], cropRectPoints[pointIndex + 1], exactCenterX, exactCenterY) / minDistance;
            // Beyond 1.2 the step is a fixed 0.95 scale rather than the ratio.
            if (ratio > 1.2f) {
                this.drawMatrix.postScale(0.95f, 0.95f, exactCenterX, exactCenterY);
            } else {
                this.drawMatrix.postScale(ratio, ratio, exactCenterX, exactCenterY);
            }
        }
    }

    /**
     * Fits the image to the crop rect using the axis-aligned bounds of the mapped bitmap rect.
     * Under rotation these bounds are a bounding box and not the image itself. The scale steps run
     * about the crop center. At the end the image is centered on the crop rect.
     */
    public final void fitToCropRect() {
        RectF mappedRect = new RectF();
        RectF sourceRect = new RectF(this.bitmapRect);
        this.drawMatrix.mapRect(mappedRect, sourceRect);
        Rect rect = this.cropViewLayer.cropRect;
        // If either side is short of the crop, scaling by the larger of the two ratios makes both
        // sides reach it. Example: mapped 500x900 against crop 1000x1000 gives max(2, 1.11) = 2,
        // so 1000x1800.
        if (Math.abs(mappedRect.width()) < ((float) rect.width()) || Math.abs(mappedRect.height()) < ((float) rect.height())) {
            float max = Math.max(((float) rect.width()) / Math.abs(mappedRect.width()), ((float) rect.height()) / Math.abs(mappedRect.height()));
            this.drawMatrix.postScale(max, max, rect.exactCenterX(), rect.exactCenterY());

            this.drawMatrix.mapRect(mappedRect, sourceRect);
        }

        // Each later check reads the rect remapped by the step before, so the four checks run in
        // sequence on updated bounds.
        if (Math.abs(mappedRect.width()) > ((float) rect.width()) && Math.abs(mappedRect.height()) < ((float) rect.height())) {
            float height = ((float) rect.height()) / Math.abs(mappedRect.height());
            this.drawMatrix.postScale(height, height, rect.exactCenterX(), rect.exactCenterY());

            this.drawMatrix.mapRect(mappedRect, sourceRect);
        }

        if (Math.abs(mappedRect.width()) < ((float) rect.width()) && Math.abs(mappedRect.height()) > ((float) rect.height())) {
            float width = ((float) rect.width()) / Math.abs(mappedRect.width());
            this.drawMatrix.postScale(width, width, rect.exactCenterX(), rect.exactCenterY());

            this.drawMatrix.mapRect(mappedRect, sourceRect);
        }

        // When both sides overshoot, scaling by the larger of the two ratios (both below 1)
        // shrinks the image until one side matches and the other still covers. Example: 2000x1500
        // against 1000x1000 gives max(0.5, 0.667) = 0.667, so 1333x1000.
        if (Math.abs(mappedRect.width()) > ((float) rect.width()) && Math.abs(mappedRect.height()) > ((float) rect.height())) {
            float maxScale = Math.max(((float) rect.width()) / Math.abs(mappedRect.width()), ((float) rect.height()) / Math.abs(mappedRect.height()));
            this.drawMatrix.postScale(maxScale, maxScale, rect.exactCenterX(), rect.exactCenterY());

            this.drawMatrix.mapRect(mappedRect, sourceRect);
        }
        // Pulls in whichever edge leaves a gap inside the crop; a gap on the left or top is
        // checked first.
        float dx = mappedRect.left > ((float) rect.left) ? ((float) rect.left) - mappedRect.left : mappedRect.right < ((float) rect.right) ? ((float) rect.right) - mappedRect.right : 0.0f;
        float dy = mappedRect.top > ((float) rect.top) ? ((float) rect.top) - mappedRect.top : mappedRect.bottom < ((float) rect.bottom) ? ((float) rect.bottom) - mappedRect.bottom : 0.0f;
        this.drawMatrix.postTranslate(dx, dy);
        this.drawMatrix.mapRect(mappedRect, sourceRect);

        // The final translate centers the mapped rect on the crop center, whatever the clamp did.
        // It uses integer centerX/centerY, so the centering can be off by up to half a pixel.
        this.drawMatrix.postTranslate(rect.centerX() - mappedRect.centerX(), rect.centerY() - mappedRect.centerY());
    }

    /**
     * Intersection of the segment (startX, startY)-(endX, endY) with the segment
     * (segStartX, segStartY)-(segEndX, segEndY), or null if they do not cross.
     */
    private final PointF line(float startX, float startY, float endX, float endY, float segStartX, float segStartY, float segEndX, float segEndY) {
        float dirX = endX - startX;
        float dirY = endY - startY;
        float segDirX = segEndX - segStartX;
        float segDirY = segEndY - segStartY;

        // This is the 2D cross product of the two directions; near zero means the segments are
        // parallel or collinear, and null is returned.
        float denominator = dirX * segDirY - segDirX * dirY;

        if (Math.abs(denominator) < 1.0E-4d) {
            return null;
        }
        float offsetY = startY - segStartY;
        float offsetX = startX - segStartX;
        // t is the position along the first segment and u the position along the second. Example:
        // (0,0)-(10,0) against (5,-5)-(5,5) gives denominator 100, t = u = 0.5, and the point
        // (5,0).
        float t = (segDirX * offsetY - segDirY * offsetX) / denominator;
        // Both tests use open intervals, so a crossing exactly at an endpoint does not count.
        if (!(t > 0.0f && t < 1.0f)) {
            return null;
        }
        float u = (offsetY * dirX - offsetX * dirY) / denominator;
        if (!(u > 0.0f && u < 1.0f)) {
            return null;
        }
        return new PointF(dirX * t + startX, t * dirY + startY);
    }

    public final Rect getCropRect() {
        // A copy, so callers cannot move the crop rect the view draws.
        return new Rect(this.cropViewLayer.cropRect);
    }

    public final CropViewLayer getCropViewLayer() {
        return this.cropViewLayer;
    }

    /**
     * Applies the flip scales to a copy about the crop center and reads the rotation from it.
     * Android stores MSKEW_X as -sin, so atan2(values[1], values[0]) gives the negative angle.
     * Example: after postRotate(30) it is atan2(-0.5, 0.866) = -30°, which is returned as 30.
     */
    public final float getCurrentAngle() {
        Matrix matrix = new Matrix(this.drawMatrix);
        matrix.postScale(this.flipHorizontally ? -1.0f : 1.0f, this.flipVertically ? -1.0f : 1.0f, this.cropViewLayer.cropRect.exactCenterX(), this.cropViewLayer.cropRect.exactCenterY());
        float[] values = new float[9];
        matrix.getValues(values);
        float angle = -((float) Math.toDegrees((float) Math.atan2(values[1], values[0])));

        // Values in (-0.0001, 0) become 0, so rounding noise does not show as a small negative
        // angle.
        return -1.0E-4d < angle && angle < 0.0f ? 0.0f : angle;
    }

    public final Matrix getImageMatrix() {
        // A copy; changing it does not move the view.
        return new Matrix(this.drawMatrix);
    }

    public final MaskMakeLayer getMaskLayer() {
        return this.maskLayer;
    }

    public final HelpPointsLayer getPointsLayer() {
        return this.pointsLayer;
    }

    public final boolean getShowCropRect() {
        return this.showCropRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            canvas.save();
            canvas.concat(this.drawMatrix);

            Render render = Render.INSTANCE;
            PreViewContainer preViewContainer = Render.preViewContainer;
            // Throws if the render's preview container has not been set.
            Objects.requireNonNull(preViewContainer);

            Bitmap bitmap = preViewContainer.subLayer;
            if (!bitmap.isRecycled()) {
                try {
                    // The bitmap is drawn between acquire and release of the container's
                    // semaphore, and the UI thread blocks until a permit is free. An interrupt is
                    // rethrown unchecked through sneakyThrow.
                    preViewContainer.semaphore.acquire();
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
                canvas.drawBitmap(bitmap, (Rect) null, preViewContainer.subLayerRect, (Paint) null);
                preViewContainer.semaphore.release();
            }
            if (this.isCreateMaskEnabled) {
                MaskMakeLayer maskMakeLayer = this.maskLayer;

                Bitmap maskBitmap = maskMakeLayer.maskBitmap;
                if (maskBitmap == null) {
                    throw new NullPointerException();
                }
                // Drawn at the origin inside the concatenated matrix, so the mask follows the
                // image; paintMask's alpha is the value the fade animates.
                canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskMakeLayer.paintMask);
            }
            if (this.showPoints) {
                HelpPointsLayer helpPointsLayer = this.pointsLayer;

                if (!helpPointsLayer.showAllTestPoints) {
                    for (FacePoints facePoints : helpPointsLayer.faces) {
                        // faceRect is a fraction of bitmapRect and contour points are fractions of
                        // the face box. Example: bitmapRect 0..1000 wide with faceRect left 0.2
                        // and width 0.3 puts the face at x 200, 300 wide, and a point x of 0.5
                        // draws at 350.
                        float width = facePoints.faceRect.width() * helpPointsLayer.bitmapRect.width();
                        float height = facePoints.faceRect.height() * helpPointsLayer.bitmapRect.height();
                        Rect rect = helpPointsLayer.bitmapRect;
                        float left = (rect.left + (rect.width() * facePoints.faceRect.left));
                        float top = rect.top + (rect.height() * facePoints.faceRect.top);
                        for (PointF point : facePoints.leftEye.contour) {
                            canvas.drawCircle(left + (point.x * width), top + (point.y * height), helpPointsLayer.ptRadius, helpPointsLayer.paintDef);
                        }
                        for (PointF point : facePoints.rightEye.contour) {
                            canvas.drawCircle(left + (point.x * width), top + (point.y * height), helpPointsLayer.ptRadius, helpPointsLayer.paintDef);
                        }
                    }
                } else {
                    for (FacePoints facePoints : helpPointsLayer.faces) {
                        float width = facePoints.faceRect.width() * helpPointsLayer.bitmapRect.width();
                        float height = facePoints.faceRect.height() * helpPointsLayer.bitmapRect.height();
                        Rect rect = helpPointsLayer.bitmapRect;
                        float left = (rect.left + (rect.width() * facePoints.faceRect.left));
                        float top = rect.top + (rect.height() * facePoints.faceRect.top);
                        for (PointF point : facePoints.leftEye.contour) {
                            canvas.drawCircle(left + (point.x * width), top + (point.y * height), helpPointsLayer.ptRadius, helpPointsLayer.paintDef);
                        }
                        for (PointF point : facePoints.rightEye.contour) {
                            canvas.drawCircle(left + (point.x * width), top + (point.y * height), helpPointsLayer.ptRadius, helpPointsLayer.paintDef);
                        }
                    }
                }
            }
            // Restored before the crop overlay so the crop UI stays fixed in view coordinates
            // while the image moves under it.
            canvas.restore();
            if (this.isCropEnabled && this.showCropRect) {
                CropViewLayer cropViewLayer = this.cropViewLayer;

                canvas.save();
                // Clipping to the background and clipping out the crop rect dims only the area
                // around the crop window.
                canvas.clipRect(cropViewLayer.cropBgRect);
                canvas.clipOutRect(cropViewLayer.cropRect);
                canvas.drawRect(cropViewLayer.cropBgRect, cropViewLayer.paintBG);
                canvas.restore();
                canvas.drawRect(cropViewLayer.cropRect, cropViewLayer.paintCropRect);
                canvas.drawLines(cropViewLayer.cropLines, cropViewLayer.paintCropLine);
            }
        }
    }

    /**
     * Settles the matrix after a gesture. When widthRatio is below 1 the image is scaled back up
     * about the origin, within the 0.5 to max scale range. With crop on, the image is made to
     * cover the crop rect and its edges are clamped to it. With crop off, a zoomed-in image has
     * its gaps at the view edges removed, and a zoomed-out one is centered. The final matrix is
     * then passed to the mask layer.
     */
    @Override
    public void onFinishTouch() {
        RectF mappedRect = new RectF();
        RectF sourceRect = new RectF(this.bitmapRect);
        this.drawMatrix.mapRect(mappedRect, sourceRect);
        // This is measured before the snap scale. Example: 0.8 triggers a 1.25 scale, yet the
        // later branch still treats the image as not zoomed in and centers it.
        float widthRatio = mappedRect.width() / sourceRect.width();
        if (widthRatio < 1.0f) {
            float scale = 1.0f / widthRatio;
            float currentScale = Analytic.currentScale(this.drawMatrix) * scale;
            if (!(currentScale < 0.5f) && !(getMaxScale() < currentScale)) {
                this.drawMatrix.postScale(scale, scale);
            }
            this.drawMatrix.mapRect(mappedRect, sourceRect);
        }
        if (this.isCropEnabled) {
            Rect rect = this.cropViewLayer.cropRect;
            this.drawMatrix.mapRect(mappedRect, sourceRect);
            // The same cover and clamp logic as fitToCropRect, without the final centering, so the
            // image may sit off-center as long as it covers.
            if (Math.abs(mappedRect.width()) < ((float) rect.width()) || Math.abs(mappedRect.height()) < ((float) rect.height())) {
                float max = Math.max(((float) rect.width()) / Math.abs(mappedRect.width()), ((float) rect.height()) / Math.abs(mappedRect.height()));
                this.drawMatrix.postScale(max, max, rect.exactCenterX(), rect.exactCenterY());
                this.drawMatrix.mapRect(mappedRect, sourceRect);
            }
            float dx = mappedRect.left > ((float) rect.left) ? ((float) rect.left) - mappedRect.left : mappedRect.right < ((float) rect.right) ? ((float) rect.right) - mappedRect.right : 0.0f;
            float dy = mappedRect.top > ((float) rect.top) ? ((float) rect.top) - mappedRect.top : mappedRect.bottom < ((float) rect.bottom) ? ((float) rect.bottom) - mappedRect.bottom : 0.0f;
            this.drawMatrix.postTranslate(dx, dy);
        } else {
            float dy = 0.0f;
            float dx = 0.0f;
            if (widthRatio > 1.0f) {
                if (mappedRect.left > 0.0f) {
                    dx = -mappedRect.left;
                } else if (mappedRect.right < ((float) getWidth())) {
                    dx = ((float) getWidth()) - mappedRect.right;
                }
                if (mappedRect.top > 0.0f) {
                    dy = -mappedRect.top;
                } else if (mappedRect.bottom < ((float) getHeight())) {
                    dy = ((float) getHeight()) - mappedRect.bottom;
                }
                // When only one axis overflows the view, the short axis is centered on the source
                // rect instead of edge-clamped.
                if (mappedRect.width() < ((float) getWidth()) && mappedRect.height() > ((float) getHeight())) {
                    dx = sourceRect.centerX() - mappedRect.centerX();
                }

                if (mappedRect.height() < ((float) getHeight()) && mappedRect.width() > ((float) getWidth())) {
                    dy = sourceRect.centerY() - mappedRect.centerY();
                }

                this.drawMatrix.postTranslate(dx, dy);
            } else {
                this.drawMatrix.postTranslate(sourceRect.centerX() - mappedRect.centerX(), sourceRect.centerY() - mappedRect.centerY());
            }
        }
        // isRotateEnabled comes from TouchView; after a rotation the crop coverage is repaired by
        // fitAfterRotate.
        if (isRotateEnabled && this.isCropEnabled) {
            fitAfterRotate();
        }
        float[] values = new float[9];
        this.drawMatrix.getValues(values);
        MaskMakeLayer maskMakeLayer = this.maskLayer;
        // The inverse of the x-axis scale length sqrt(a² + c²), which converts view distances into
        // bitmap pixels. Example: a matrix scaled 2x gives 0.5. Rotation is not inverted here;
        // only scale and translation are carried over.
        maskMakeLayer.currentScale = 1.0f / (float) Math.sqrt((float) Math.pow(values[0], 2) + (float) Math.pow(values[3], 2));
        maskMakeLayer.currentDx = values[2];
        maskMakeLayer.currentDy = values[5];
        maskMakeLayer.drawMatrix.reset();
        maskMakeLayer.drawMatrix.setValues(values);
        // Scaling brushSize into bitmap pixels keeps the stroke the same thickness on screen at
        // any zoom.
        maskMakeLayer.paintPath.setStrokeWidth(maskMakeLayer.brushSize * maskMakeLayer.currentScale);
        if (this.isCreateMaskEnabled) {
            if (this.maskLayer.hasOffset) {
                this.maskLayer.hasOffset = false;
            }
            this.animHandler.removeCallbacksAndMessages(null);
            // The mask fades 300 ms after the gesture ends while mask creation is on.
            this.animHandler.postDelayed(this.animTask, 300);
        }
    }

    @Override
    public void onOffset(float dx, float dy, boolean ignoreMask) {
        if (!ignoreMask && this.isCreateMaskEnabled) {
            // True for any nonzero dx or dy; a zero offset falls through to an empty pan.
            if (dx < 0.0f || 0.0f < dx || dy < 0.0f || 0.0f < dy) {
                MaskMakeLayer maskMakeLayer = this.maskLayer;
                maskMakeLayer.hasOffset = true;
                // The path is in bitmap space, so the view delta is multiplied by currentScale.
                // The path is not reset between moves, so each drawPath repaints the whole stroke
                // so far.
                maskMakeLayer.path.rLineTo(dx * maskMakeLayer.currentScale, dy * maskMakeLayer.currentScale);
                Canvas canvas = maskMakeLayer.maskCanvas;
                if (canvas == null) {
                    throw new NullPointerException();
                }
                canvas.drawPath(maskMakeLayer.path, maskMakeLayer.paintPath);
            } else {
                this.drawMatrix.postTranslate(dx, dy);
            }
        } else {
            this.drawMatrix.postTranslate(dx, dy);
        }
        invalidate();
    }

    @Override
    public void onRotate(float angle, PointF pointF) {
        // Each flip negates the angle. For a single flip, the reflection placed around the
        // rotation negates it again, because reflecting, rotating and reflecting back turns the
        // other way, so the image turns by the gesture angle. With both flips the two negations
        // cancel, and the double reflection is a 180° turn that commutes with the rotation.
        float rotation = this.flipHorizontally ? angle * -1.0f : angle;
        if (this.flipVertically) {
            rotation *= -1.0f;
        }
        Matrix matrix = this.drawMatrix;
        float scaleX = -1.0f;
        matrix.postScale(this.flipHorizontally ? -1.0f : 1.0f, this.flipVertically ? -1.0f : 1.0f, pointF.x, pointF.y);
        this.drawMatrix.postRotate(rotation, pointF.x, pointF.y);
        if (!this.flipHorizontally) {
            scaleX = 1.0f;
        }
        this.drawMatrix.postScale(scaleX, this.flipVertically ? -1.0f : 1.0f, pointF.x, pointF.y);
        invalidate();
        OnRotationListener onRotationListener = this.rotationListener;
        if (onRotationListener != null) {
            onRotationListener.onRotateAngle(getCurrentAngle());
        }
    }

    @Override
    public void onScale(float scale, PointF pointF) {
        // The step is dropped, not clamped, when the result would leave 0.5 to getMaxScale().
        // Example: scale 3 times a step of 1.2 is rejected if the maximum is below 3.6.
        float currentScale = Analytic.currentScale(this.drawMatrix) * scale;
        if (!(currentScale < 0.5f) && !(getMaxScale() < currentScale)) {
            this.drawMatrix.postScale(scale, scale, pointF.x, pointF.y);
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateBitmapRect(0.0f);
        MaskMakeLayer maskMakeLayer = this.maskLayer;
        maskMakeLayer.width = width;
        maskMakeLayer.height = height;

        // The mask bitmap is created only once, sized to bitmapRect; later size changes keep it.
        if (this.maskLayer.maskBitmap == null) {
            this.maskLayer.setMask(Bitmap.createBitmap(this.maskLayer.bitmapRect.width(), this.maskLayer.bitmapRect.height(), Bitmap.Config.ARGB_8888));
        }
        CropViewLayer cropViewLayer = this.cropViewLayer;
        cropViewLayer.width = width;
        cropViewLayer.height = height;
        cropViewLayer.cropBgRect.set(0, 0, width, height);
        this.cropViewLayer.cropRect.set(0, 0, width, height);
        CropViewLayer cropViewLayer2 = this.cropViewLayer;
        Render render = Render.INSTANCE;
        Objects.requireNonNull(Render.preViewContainer);
        cropViewLayer2.originalAspectRatio = 1.0f;
        setAspectRatio(this.cropViewLayer.originalAspectRatio);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.isCreateMaskEnabled) {
            ObjectAnimator objectAnimator = this.animator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            setMaskAlpha(255);
            // Action 0 is ACTION_DOWN. A single-finger press starts a new stroke and maps the
            // touch into bitmap space. Example: translation 100 and currentScale 0.5 put view x
            // 300 at bitmap x 100.
            if (motionEvent != null && motionEvent.getPointerCount() == 1 && motionEvent.getActionMasked() == 0) {
                MaskMakeLayer maskMakeLayer = this.maskLayer;
                float x = motionEvent.getX(0);
                float y = motionEvent.getY(0);
                maskMakeLayer.paintPath.getColor();
                maskMakeLayer.path.reset();
                maskMakeLayer.path.moveTo((x - maskMakeLayer.currentDx) * maskMakeLayer.currentScale, (y - maskMakeLayer.currentDy) * maskMakeLayer.currentScale);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Sizes the crop rect to a ratio inside the view minus padding and centers it. It then
     * rebuilds the grid lines and corner points and refits the image. Nothing happens until the
     * view has a size. If the crop layer has no size yet, only the refit runs, against the old
     * crop rect.
     */
    public final void setAspectRatio(float ratio) {
        float padding;
        if (getWidth() != 0 && getHeight() != 0) {

            CropViewLayer cropViewLayer = this.cropViewLayer;
            if (this.isCropEnabled) {
                padding = this.cropRectPadding;
            } else {
                padding = 0.0f;
            }
            if (cropViewLayer.width != 0 && cropViewLayer.height != 0) {
                // A ratio of zero means the original aspect ratio
                if (-1.0E-4d < ((double) ratio) && ((double) ratio) < 1.0E-4d) {
                    ratio = cropViewLayer.originalAspectRatio;
                }

                int maxWidth = R$style.roundToInt(((float) cropViewLayer.width) - (2.0f * padding));

                int maxHeight = R$style.roundToInt(((float) cropViewLayer.height) - (2.0f * padding));
                int cropWidth;
                int cropHeight;
                // Example: view 1080x1920 with padding 30 leaves 1020x1860. Ratio 16/9 gives 1020
                // by round(1020 / 1.778) = 574. Ratio 0.5 gives round(1860 × 0.5) = 930 by 1860.
                // Ratio 1 gives a 1020 square.
                if (ratio > 1.0f) {
                    cropHeight = R$style.roundToInt(((float) maxWidth) / ratio);
                    cropWidth = maxWidth;
                } else if (ratio < 1.0f) {
                    cropWidth = R$style.roundToInt(((float) maxHeight) * ratio);
                    cropHeight = maxHeight;
                } else {
                    cropWidth = R$style.roundToInt(((float) Math.min(cropViewLayer.width, cropViewLayer.height)) - (2 * padding));
                    cropHeight = cropWidth;
                }

                // Keeps an overflowing rect in bounds. Example: ratio 2 in a 1000x400 area first
                // gives 1000x500; min(1.0, 0.8) then scales it to 800x400.
                if (cropWidth > maxWidth || cropHeight > maxHeight) {
                    float widthF = (float) cropWidth;
                    float heightF = (float) cropHeight;
                    float min = Math.min(((float) maxWidth) / widthF, ((float) maxHeight) / heightF);
                    cropWidth = R$style.roundToInt(widthF * min);
                    cropHeight = R$style.roundToInt(heightF * min);
                }
                cropViewLayer.cropRect.set(0, 0, cropWidth, cropHeight);
                Rect rect = cropViewLayer.cropRect;
                // Integer division centers the rect, so an odd leftover leaves it one pixel nearer
                // the top-left.
                rect.offsetTo((cropViewLayer.width - rect.width()) / 2, (cropViewLayer.height - cropViewLayer.cropRect.height()) / 2);
                // Rule-of-thirds grid lines inside the crop rect
                float[] cropLines = cropViewLayer.cropLines;
                Rect cropRect = cropViewLayer.cropRect;
                cropLines[0] = ((float) cropRect.left) + (((float) cropRect.width()) / 3.0f);
                cropLines[1] = (float) cropRect.top;
                cropLines[2] = cropLines[0];
                cropLines[3] = (float) cropRect.bottom;
                cropLines[4] = ((float) cropRect.left) + ((((float) cropRect.width()) * 2.0f) / 3.0f);
                cropLines[5] = (float) cropRect.top;
                cropLines[6] = cropLines[4];
                cropLines[7] = (float) cropRect.bottom;
                cropLines[8] = (float) cropRect.left;
                cropLines[9] = ((float) cropRect.top) + (((float) cropRect.height()) / 3.0f);
                cropLines[10] = (float) cropRect.right;
                cropLines[11] = cropLines[9];
                cropLines[12] = (float) cropRect.left;
                cropLines[13] = ((float) cropRect.top) + ((((float) cropRect.height()) * 2.0f) / 3.0f);
                cropLines[14] = (float) cropRect.right;
                cropLines[15] = cropLines[13];
                // The corners are stored clockwise from top-left (top-left, top-right,
                // bottom-right, bottom-left), the order fitAfterRotate walks them.
                int[] cropRectPoints = cropViewLayer.cropRectPoints;
                cropRectPoints[0] = cropRect.left;
                cropRectPoints[1] = cropRect.top;
                cropRectPoints[4] = cropRect.right;
                cropRectPoints[5] = cropRect.bottom;
                cropRectPoints[2] = cropRectPoints[4];
                cropRectPoints[3] = cropRectPoints[1];
                cropRectPoints[6] = cropRectPoints[0];
                cropRectPoints[7] = cropRectPoints[5];
            }

            fitToCropRect();
            invalidate();
        }
    }

    public final void setCreateMaskEnabled(boolean isCreateMaskEnabled) {
        this.isCreateMaskEnabled = isCreateMaskEnabled;
        invalidate();
    }

    public final void setCropEnabled(boolean isCropEnabled) {
        this.isCropEnabled = isCropEnabled;
        // padding is read only by setAspectRatio, so the crop rect keeps its size until that runs
        // again.
        updateBitmapRect(isCropEnabled ? this.cropRectPadding : 0.0f);
    }

    public final void setFace(FacePoints facePoints) {
        HelpPointsLayer helpPointsLayer = this.pointsLayer;
        // Replaces any earlier faces, so only this one face is drawn.
        helpPointsLayer.faces.clear();
        helpPointsLayer.faces.add(facePoints);
        invalidate();
    }

    public final void setMask(Bitmap bitmap) {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // A transformed view is reset to identity and settled through onFinishTouch first, so the
        // mask layer receives the identity matrix before the new bitmap arrives.
        if (!this.drawMatrix.isIdentity()) {
            this.drawMatrix.reset();
            onFinishTouch();
        }
        this.maskLayer.setMask(bitmap);
        setMaskAlpha(255);
        this.animHandler.removeCallbacksAndMessages(null);
        this.animHandler.postDelayed(this.animTask, 300);
    }

    public final void setMaskAlpha(int alpha) {
        // Clamped to 0–255. ObjectAnimator calls this by the property name maskAlpha during the
        // fade.
        this.maskLayer.paintMask.setAlpha(alpha < 0 ? 0 : alpha > 255 ? 255 : alpha);
        invalidate();
    }

    public final void setMaskDrawMode(int mode) {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        MaskMakeLayer maskMakeLayer = this.maskLayer;

        // Mode 1 paints with brushColor and mode 2 with color 0. Any other mode leaves the color
        // unchanged but still resets the alpha and restarts the fade.
        if (mode != 1) {
            if (mode == 2) {
                maskMakeLayer.paintPath.setColor(0);
            }
        } else {
            maskMakeLayer.paintPath.setColor(maskMakeLayer.brushColor);
        }
        setMaskAlpha(255);
        this.animHandler.removeCallbacksAndMessages(null);
        // After a mode change the mask stays fully visible for 1000 ms before fading.
        this.animHandler.postDelayed(this.animTask, 1000);
    }

    public final void setOnRotationListener(OnRotationListener onRotationListener) {
        this.rotationListener = onRotationListener;
    }

    public final void setShowCropRect(boolean showCropRect) {
        this.showCropRect = showCropRect;

        // The image is refit whenever the overlay is toggled, even while crop is disabled.
        fitToCropRect();
        invalidate();
    }

    public final void updateBitmapRect(float padding) {
        if (getWidth() != 0 && getHeight() != 0) {
            Render render = Render.INSTANCE;
            Objects.requireNonNull(Render.preViewContainer);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException. The cast is erased at runtime, so
        // the InterruptedException is thrown as it is.
        throw (T) thrown;
    }
}
