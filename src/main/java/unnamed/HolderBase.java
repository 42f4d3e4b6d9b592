package unnamed;

/**
 * Base class, written from its user (ViewHolderWrapper): it extends it and calls nothing on it.
 */
public abstract class HolderBase {}
