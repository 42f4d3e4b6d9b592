package unnamed;

/**
 * The snapshot that a SaveSnapshot carries; its user (SaveSnapshot) only keeps, compares and prints it.
 */
public interface EditorSnapshot {}
