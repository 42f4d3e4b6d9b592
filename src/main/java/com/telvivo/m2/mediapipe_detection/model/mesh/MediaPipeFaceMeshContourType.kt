/*
 * Maps each face contour to an ordered ShortArray of landmark or frame-point indices. Base
 * contours list their indices directly. Compound contours concatenate the arrays of earlier
 * entries or the private arrays below, so every array is built once, when the enum initializes.
 */
package com.telvivo.m2.mediapipe_detection.model.mesh

/**
 * Landmark indices of the MediaPipe face mesh (478 landmarks, 468..477 the irises) for each contour,
 * each contour in order along its line. The face points processor appends eight frame points after
 * the landmarks (478 left-middle, 479 top-left, 480 top-center, 481 top-right, 482 right-middle,
 * 483 bottom-right, 484 bottom-center, 485 bottom-left), which the extended contours use. "Left"
 * is the face's own left.
 */
enum class MediaPipeFaceMeshContourType(val pointsIndices: ShortArray) {
    FACE_OVAL(FACE_OVAL_INDICES),
    LEFT_EYEBROW_TOP(indices(300, 293, 334, 296, 336)),
    LEFT_EYEBROW_BOTTOM(indices(276, 283, 282, 295, 285)),
    RIGHT_EYEBROW_TOP(indices(70, 63, 105, 66, 107)),
    RIGHT_EYEBROW_BOTTOM(indices(46, 53, 52, 65, 55)),
    LEFT_EYE(LEFT_EYE_INDICES),
    RIGHT_EYE(RIGHT_EYE_INDICES),
    UPPER_LIP_TOP(indices(61, 185, 40, 39, 37, 0, 267, 269, 270, 409, 291)),
    UPPER_LIP_BOTTOM(indices(78, 191, 80, 81, 82, 13, 312, 311, 310, 415, 308)),
    LOWER_LIP_TOP(indices(95, 88, 178, 87, 14, 317, 402, 318, 324)),
    LOWER_LIP_BOTTOM(indices(146, 91, 181, 84, 17, 314, 405, 321, 375)),
    NOSE_BRIDGE(indices(168, 1)),
    NOSE_BOTTOM(indices(98, 2, 327)),
    LEFT_CHEEK(indices(425)),
    RIGHT_CHEEK(indices(205)),
    /**
     * Enum entries initialize in declaration order, so a compound entry may only read
     * pointsIndices of entries above it. ShortArray plus makes a new array, here ten indices, top
     * then bottom.
     */
    LEFT_EYEBROW(LEFT_EYEBROW_TOP.pointsIndices + LEFT_EYEBROW_BOTTOM.pointsIndices),
    RIGHT_EYEBROW(RIGHT_EYEBROW_TOP.pointsIndices + RIGHT_EYEBROW_BOTTOM.pointsIndices),
    EYEBROWS(LEFT_EYEBROW.pointsIndices + RIGHT_EYEBROW.pointsIndices),
    EYES(LEFT_EYE_INDICES + RIGHT_EYE_INDICES),
    /**
     * UPPER_LIP_BOTTOM's 11 indices continue with LOWER_LIP_TOP's 9 reversed, so the 20 indices
     * run out along one line and back along the other. LIPS_OUTER does the same with UPPER_LIP_TOP
     * and LOWER_LIP_BOTTOM.
     */
    LIPS_INNER(UPPER_LIP_BOTTOM.pointsIndices + indices(324, 318, 402, 317, 14, 87, 178, 88, 95)),
    LIPS_OUTER(UPPER_LIP_TOP.pointsIndices + indices(375, 321, 405, 314, 17, 84, 181, 91, 146)),
    LIPS(LIPS_OUTER.pointsIndices + LIPS_INNER.pointsIndices),
    NOSE(indices(168, 6, 197, 195, 5, 4, 1, 19, 94, 2, 98, 97, 326, 327, 294, 278, 344, 440, 275, 45, 220, 115, 48, 64)),
    /**
     * The 36 oval indices plus the eight frame points make 44 entries.
     */
    EXTENDED_FACE_CONTOUR(FACE_OVAL_INDICES + FRAME_INDICES),
    EXTENDED_BOUNDING_BOX(indices(479, 481, 483, 485)),
    /**
     * Holds every index from 0 through 485: the 478 landmarks, then the eight frame points.
     */
    FULL_FACE(ShortArray(LANDMARKS_COUNT + FRAME_INDICES.size) { it.toShort() }),
}

const val LANDMARKS_COUNT = 478

/**
 * toShort keeps the low 16 bits, which leaves every value here unchanged, since all are below 486.
 */
private fun indices(vararg values: Int) = ShortArray(values.size) { values[it].toShort() }

private val FACE_OVAL_INDICES = indices(
    10, 338, 297, 332, 284, 251, 389, 356, 454, 323, 361, 288, 397, 365, 379, 378, 400, 377,
    152, 148, 176, 149, 150, 136, 172, 58, 132, 93, 234, 127, 162, 21, 54, 103, 67, 109,
)
private val LEFT_EYE_INDICES = indices(263, 249, 390, 373, 374, 380, 381, 382, 362, 398, 384, 385, 386, 387, 388, 466)
private val RIGHT_EYE_INDICES = indices(33, 7, 163, 144, 145, 153, 154, 155, 133, 173, 157, 158, 159, 160, 161, 246)
private val FRAME_INDICES = ShortArray(8) { (LANDMARKS_COUNT + it).toShort() }
