package unnamed;

/**
 * Base of the config variants, written from its user (DefaultConfig): it extends it and calls nothing on it.
 */
public abstract class ConfigVariant {}
