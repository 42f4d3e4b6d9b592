package unnamed;

/**
 * Marker annotation, written from its user (CacheCleanupWorker): it marks a constructor that the application's
 * worker factory calls with the assisted parameters and the other dependencies; nothing reads it.
 */
public @interface AssistedInject {}
