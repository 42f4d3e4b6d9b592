package unnamed;

/**
 * Marker interface, written from its users (InvalidFieldError, UnsafeAnalyticsName): they implement it
 * and call nothing on it.
 */
public interface AnalyticsName {}
