package unnamed;

/**
 * The data that a ResourceHolder2 holds; its user (ResourceHolder2) only keeps it.
 */
public interface ResourceData {}
