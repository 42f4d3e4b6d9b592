package unnamed;

/**
 * Marker interface, written from its users (TextWrapper, CompositeHelper): they implement it and call
 * nothing on it.
 */
public interface SerializationHelper {}
