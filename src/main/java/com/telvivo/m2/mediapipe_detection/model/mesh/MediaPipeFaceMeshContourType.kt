package com.telvivo.m2.mediapipe_detection.model.mesh

/**
 * Which of the face landmarker's 478 mesh landmarks make each contour, in drawing order. Left
 * and right are the person's own (the left eye's iris centre is landmark 473). The upper lip's
 * edges run from the right mouth corner (61) to the left one (291) and the lower lip's back, so
 * each lip closes; the upper edges' middle point is their 6th, the lower edges' their 5th.
 */
enum class MediaPipeFaceMeshContourType(vararg indices: Short) {
    FACE_OVAL(
        10, 338, 297, 332, 284, 251, 389, 356, 454, 323, 361, 288, 397, 365, 379, 378, 400, 377,
        152, 148, 176, 149, 150, 136, 172, 58, 132, 93, 234, 127, 162, 21, 54, 103, 67, 109,
    ),
    LEFT_EYEBROW_TOP(336, 296, 334, 293, 300),
    LEFT_EYEBROW_BOTTOM(285, 295, 282, 283, 276),
    RIGHT_EYEBROW_TOP(70, 63, 105, 66, 107),
    RIGHT_EYEBROW_BOTTOM(46, 53, 52, 65, 55),
    LEFT_EYE(362, 398, 384, 385, 386, 387, 388, 466, 263, 249, 390, 373, 374, 380, 381, 382),
    RIGHT_EYE(33, 246, 161, 160, 159, 158, 157, 173, 133, 155, 154, 153, 145, 144, 163, 7),
    UPPER_LIP_TOP(61, 185, 40, 39, 37, 0, 267, 269, 270, 409, 291),
    UPPER_LIP_BOTTOM(78, 191, 80, 81, 82, 13, 312, 311, 310, 415, 308),
    LOWER_LIP_TOP(324, 318, 402, 317, 14, 87, 178, 88, 95),
    LOWER_LIP_BOTTOM(375, 321, 405, 314, 17, 84, 181, 91, 146),
    NOSE_BRIDGE(168, 6, 197, 195, 5, 4),
    NOSE_BOTTOM(98, 2, 327),
    LEFT_CHEEK(425),
    RIGHT_CHEEK(205);

    val pointsIndices: ShortArray = indices
}
