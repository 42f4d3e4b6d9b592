package unnamed;

/**
 * The delegate that a DelegatingHolder2 holds; its user (DelegatingHolder2) only keeps it.
 */
public interface ChildDelegate {}
