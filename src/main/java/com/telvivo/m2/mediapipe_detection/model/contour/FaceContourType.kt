package com.telvivo.m2.mediapipe_detection.model.contour

/**
 * The face contours built from the face mesh, each with the fewest points that the readers of
 * FaceContoursPoints index into.
 */
enum class FaceContourType(val minPointsCount: Int) {
    FACE(36),
    LEFT_EYEBROW_TOP(5),
    LEFT_EYEBROW_BOTTOM(5),
    RIGHT_EYEBROW_TOP(5),
    RIGHT_EYEBROW_BOTTOM(5),
    LEFT_EYE(16),
    RIGHT_EYE(16),
    UPPER_LIP_TOP(11),
    UPPER_LIP_BOTTOM(11),
    LOWER_LIP_TOP(9),
    LOWER_LIP_BOTTOM(9),
    NOSE_BRIDGE(2),
    NOSE_BOTTOM(3),
    LEFT_CHEEK(1),
    RIGHT_CHEEK(1),
}
