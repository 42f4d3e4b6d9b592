package unnamed;

/**
 * Marker interface, written from its user (FrameSource): it extends it and calls nothing on it.
 */
public interface BaseFrameSource {}
