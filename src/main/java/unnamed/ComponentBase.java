package unnamed;

/**
 * Marker interface, written from its users (CardCallback, Subscriber, TypedMarker5 extend it;
 * ServiceProvider holds one): none calls anything on it.
 */
public interface ComponentBase {}
