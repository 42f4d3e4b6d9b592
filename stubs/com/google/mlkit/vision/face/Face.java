// Stand-in for ML Kit face detection's Face (com.google.mlkit:face-detection, not served): a detected face's
// bounding box, head angles, landmarks and contours, as FaceDetector finds them.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;

public class Face {
    private final Rect boundingBox;
    private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();
    private final SparseArray<FaceContour> contours = new SparseArray<>();

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    void add(FaceLandmark landmark) {
        landmarks.put(landmark.getLandmarkType(), landmark);
    }

    void add(FaceContour contour) {
        contours.put(contour.getFaceContourType(), contour);
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return 0f;
    }

    public float getHeadEulerAngleY() {
        return 0f;
    }

    public float getHeadEulerAngleZ() {
        return 0f;
    }

    public FaceLandmark getLandmark(int type) {
        return landmarks.get(type);
    }

    public FaceContour getContour(int type) {
        return contours.get(type);
    }

    /** The contours in the order of their types, FACE first. */
    public List<FaceContour> getAllContours() {
        List<FaceContour> all = new ArrayList<>();
        for (int i = 0; i < contours.size(); i++) {
            all.add(contours.valueAt(i));
        }
        return all;
    }
}
