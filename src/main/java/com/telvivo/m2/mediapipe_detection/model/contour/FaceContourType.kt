package com.telvivo.m2.mediapipe_detection.model.contour

/**
 * The face contours the detection hands on, each a line of points: the face outline, the
 * eyebrows' top and bottom edges, the eyes, the lips' four edges, the nose and the cheeks.
 * Left and right are the person's own. minPointsCount is the fewest points a contour of the type
 * may have (the lips' middle points are read by index).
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
    UPPER_LIP_BOTTOM(9),
    LOWER_LIP_TOP(9),
    LOWER_LIP_BOTTOM(9),
    NOSE_BRIDGE(2),
    NOSE_BOTTOM(3),
    LEFT_CHEEK(1),
    RIGHT_CHEEK(1),
}
