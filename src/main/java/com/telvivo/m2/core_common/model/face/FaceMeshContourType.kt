package com.telvivo.m2.core_common.model.face

/** The face contours whose mesh point indices the face mesh model provides. */
enum class FaceMeshContourType {
    FACE_OVAL,
    LEFT_EYEBROW_TOP,
    LEFT_EYEBROW_BOTTOM,
    RIGHT_EYEBROW_TOP,
    RIGHT_EYEBROW_BOTTOM,
    LEFT_EYEBROW,
    RIGHT_EYEBROW,
    EYEBROWS,
    LEFT_EYE,
    RIGHT_EYE,
    EYES,
    LIPS_INNER,
    LIPS_OUTER,
    LIPS,
    NOSE,
    EXTENDED_FACE_CONTOUR,
    EXTENDED_BOUNDING_BOX,
    FULL_FACE,
}
