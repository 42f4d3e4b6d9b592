package unnamed;

/**
 * Marker annotation, written from its users (KeepMember, RepeatableTag): they carry it
 * and read nothing from it.
 */
public @interface ExperimentalBinaryCompatibilityValidatorApi {}
