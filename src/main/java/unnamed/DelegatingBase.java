package unnamed;

/**
 * Base class, written from its user (DelegatingHolder2): it extends it and calls nothing on it.
 */
public abstract class DelegatingBase {}
