package unnamed;

/**
 * Base of a back handler's record, written from its user (BackHandlerInfo): it extends it and calls nothing on it.
 */
public abstract class BackHandlerBase {}
