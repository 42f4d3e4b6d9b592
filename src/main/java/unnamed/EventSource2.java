package unnamed;

/**
 * Adds nothing to the base; it only gives the type a name.
 */
public interface EventSource2 extends EventSourceBase {
}
