package unnamed;

/**
 * Base class, written from its user (BaseViewModel): it extends it and calls nothing on it.
 */
public abstract class BaseDataClass {}
