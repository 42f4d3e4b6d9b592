package unnamed;

/**
 * Marker interface, written from its user (CacheableResource): it extends it and calls nothing on it.
 */
public interface Cacheable {}
