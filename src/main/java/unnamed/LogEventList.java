package unnamed;

/**
 * The loader that a UrlSource holds; its user (UrlSource) only keeps it and calls nothing on it.
 */
public interface LogEventList {}
