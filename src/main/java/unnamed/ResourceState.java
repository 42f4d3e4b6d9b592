package unnamed;

/**
 * Base of a loaded resource's state, written from its users (ResourceHolder, ResourceHolder2): they extend it
 * and call nothing on it.
 */
public abstract class ResourceState {}
