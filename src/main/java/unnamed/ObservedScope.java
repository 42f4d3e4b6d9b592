package unnamed;

/**
 * A scope that a ScopeObserver is told about; its user (NoopObserver) calls nothing on it.
 */
public interface ObservedScope {}
