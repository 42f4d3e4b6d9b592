package unnamed;

/**
 * Declaration order fixes the ordinal() values.
 */
public enum FaceTarget {
    NONE,
    FACE,
    BODY,
    MULTIPLE_FACES
}
