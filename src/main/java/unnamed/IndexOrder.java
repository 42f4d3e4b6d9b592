package unnamed;

/**
 * An item of an IndexedCollection; its user (IndexedCollection) only hands it on and calls nothing on it.
 */
public interface IndexOrder {}
