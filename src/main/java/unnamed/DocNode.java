package unnamed;

/**
 * A node that a NodeRenderer writes out; its user (NodeRenderer) only takes it and calls nothing on it.
 */
public interface DocNode {}
