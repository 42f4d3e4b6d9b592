package unnamed;

/**
 * Marks a type whose element types are non-null unless annotated otherwise. SortedSetMultimap
 * carries it; no code reads it.
 */
@interface NonNullDefaults {
}
