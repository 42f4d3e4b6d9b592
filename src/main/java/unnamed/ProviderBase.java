package unnamed;

/**
 * Marker interface, written from its user (ToolsProvider): it extends it and calls nothing on it.
 */
public interface ProviderBase {}
