package unnamed

/** The detection models whose results and loaded models the detection cache keeps. */
enum class DetectionType {
    HUMANS,
    HAIR_BEARD,
    SKIN,
    BACKGROUND,
    BODY_PARTS,
    EYES,
    DEMOGRAPHICS,
    SEGMENT_HUMANS,
    SEGMENT_FACES,
    DETECT_FACES,
}
