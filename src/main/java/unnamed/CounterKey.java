package unnamed;

/**
 * A key that a KeyCounter counts; its user (KeyCounter) only uses it as a map key.
 */
public interface CounterKey {}
