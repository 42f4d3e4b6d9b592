package unnamed;

/**
 * Base of the actions on editor snapshots, written from its user (SaveSnapshot): it extends it and calls
 * nothing on it.
 */
public abstract class SnapshotAction {}
