package unnamed;

/**
 * A child of a TreeItem; its user (TreeItem) only takes it and calls nothing on it.
 */
public interface CastItem {}
