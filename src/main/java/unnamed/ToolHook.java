package unnamed;

/**
 * Marker interface, written from its user (ToolLifecycleHook): it extends it and calls nothing on it.
 */
public interface ToolHook {}
