// Stand-in for ML Kit face detection's FaceDetector (com.google.mlkit:face-detection, not served; its model is
// not in the tree). It finds one face in an image that holds something (its pixels are not all one colour) and
// none in a blank one. The face is the image itself: its bounding box is the whole image, its outline the
// ellipse inscribed in it, and the eyes, brows, nose and lips sit at fixed fractions of the box (the subject's
// left on the image's right); head angles are 0. Landmarks come only with LANDMARK_MODE_ALL and contours only
// with CONTOUR_MODE_ALL, as the options ask. The task it returns is already complete.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;
    private boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null || !hasContent(bitmap)) {
            return Tasks.forResult(Collections.<Face>emptyList());
        }
        Rect box = new Rect(0, 0, image.getWidth(), image.getHeight());
        Face face = new Face(box);
        if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            landmark(face, box, FaceLandmark.LEFT_EYE, 0.68f, 0.40f);
            landmark(face, box, FaceLandmark.RIGHT_EYE, 0.32f, 0.40f);
            landmark(face, box, FaceLandmark.LEFT_EAR, 1.0f, 0.45f);
            landmark(face, box, FaceLandmark.RIGHT_EAR, 0.0f, 0.45f);
            landmark(face, box, FaceLandmark.LEFT_CHEEK, 0.75f, 0.60f);
            landmark(face, box, FaceLandmark.RIGHT_CHEEK, 0.25f, 0.60f);
            landmark(face, box, FaceLandmark.NOSE_BASE, 0.50f, 0.62f);
            landmark(face, box, FaceLandmark.MOUTH_LEFT, 0.65f, 0.74f);
            landmark(face, box, FaceLandmark.MOUTH_RIGHT, 0.35f, 0.74f);
            landmark(face, box, FaceLandmark.MOUTH_BOTTOM, 0.50f, 0.80f);
        }
        if (options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL) {
            face.add(new FaceContour(FaceContour.FACE, ellipse(box, 36, 0.5f, 0.5f, 0.5f, 0.5f)));
            face.add(new FaceContour(FaceContour.LEFT_EYEBROW_TOP, line(box, 5, 0.58f, 0.82f, 0.30f, -0.02f)));
            face.add(new FaceContour(FaceContour.LEFT_EYEBROW_BOTTOM, line(box, 5, 0.58f, 0.82f, 0.33f, -0.02f)));
            face.add(new FaceContour(FaceContour.RIGHT_EYEBROW_TOP, line(box, 5, 0.18f, 0.42f, 0.30f, -0.02f)));
            face.add(new FaceContour(FaceContour.RIGHT_EYEBROW_BOTTOM, line(box, 5, 0.18f, 0.42f, 0.33f, -0.02f)));
            face.add(new FaceContour(FaceContour.LEFT_EYE, ellipse(box, 16, 0.68f, 0.40f, 0.09f, 0.04f)));
            face.add(new FaceContour(FaceContour.RIGHT_EYE, ellipse(box, 16, 0.32f, 0.40f, 0.09f, 0.04f)));
            face.add(new FaceContour(FaceContour.UPPER_LIP_TOP, line(box, 11, 0.35f, 0.65f, 0.72f, -0.02f)));
            face.add(new FaceContour(FaceContour.UPPER_LIP_BOTTOM, line(box, 9, 0.37f, 0.63f, 0.74f, 0.01f)));
            face.add(new FaceContour(FaceContour.LOWER_LIP_TOP, line(box, 9, 0.37f, 0.63f, 0.75f, 0.01f)));
            face.add(new FaceContour(FaceContour.LOWER_LIP_BOTTOM, line(box, 9, 0.35f, 0.65f, 0.76f, 0.04f)));
            face.add(new FaceContour(FaceContour.NOSE_BRIDGE,
                    new ArrayList<>(java.util.Arrays.asList(at(box, 0.50f, 0.40f), at(box, 0.50f, 0.58f)))));
            face.add(new FaceContour(FaceContour.NOSE_BOTTOM, line(box, 3, 0.44f, 0.56f, 0.60f, 0.02f)));
            face.add(new FaceContour(FaceContour.LEFT_CHEEK, line(box, 1, 0.75f, 0.75f, 0.60f, 0f)));
            face.add(new FaceContour(FaceContour.RIGHT_CHEEK, line(box, 1, 0.25f, 0.25f, 0.60f, 0f)));
        }
        return Tasks.forResult(Collections.singletonList(face));
    }

    @Override
    public void close() {
        closed = true;
    }

    private static boolean hasContent(Bitmap bitmap) {
        int first = bitmap.getPixel(0, 0);
        int stepX = Math.max(1, bitmap.getWidth() / 64);
        int stepY = Math.max(1, bitmap.getHeight() / 64);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                if (bitmap.getPixel(x, y) != first) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PointF at(Rect box, float u, float v) {
        return new PointF(box.left + u * box.width(), box.top + v * box.height());
    }

    private static void landmark(Face face, Rect box, int type, float u, float v) {
        face.add(new FaceLandmark(type, at(box, u, v)));
    }

    /** n points clockwise round the ellipse centred at (u, v) with radii (ru, rv), from its top. */
    private static List<PointF> ellipse(Rect box, int n, float u, float v, float ru, float rv) {
        List<PointF> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            double angle = 2 * Math.PI * i / n - Math.PI / 2;
            points.add(at(box, u + ru * (float) Math.cos(angle), v + rv * (float) Math.sin(angle)));
        }
        return points;
    }

    /** n points from u0 to u1 at height v, bent by bend at the middle (negative: up). */
    private static List<PointF> line(Rect box, int n, float u0, float u1, float v, float bend) {
        List<PointF> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            float t = n == 1 ? 0f : (float) i / (n - 1);
            points.add(at(box, u0 + (u1 - u0) * t, v + bend * (float) Math.sin(Math.PI * t)));
        }
        return points;
    }
}
