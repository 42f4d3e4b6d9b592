package unnamed;

/**
 * Ordinal order is not rank order: VERY_LOW sorts above DEFAULT.
 */
public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST;
}
