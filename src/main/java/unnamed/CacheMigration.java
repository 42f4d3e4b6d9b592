package unnamed;

/**
 * Marker annotation, written from its users (ExcludeFromCatalog): they carry it
 * and read nothing from it.
 */
public @interface CacheMigration {}
