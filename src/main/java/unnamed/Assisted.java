package unnamed;

/**
 * Marker annotation, written from its user (CacheCleanupWorker): it marks the constructor parameters that
 * WorkManager hands in (the context and the worker's parameters); nothing reads it.
 */
public @interface Assisted {}
