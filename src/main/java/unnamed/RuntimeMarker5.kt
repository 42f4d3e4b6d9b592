package unnamed

/**
 * Declares an annotation that is kept in compiled class files but hidden from reflection.
 */
@ExperimentalAnnotation2()
@TypeAliasExpansion()
@Retention(AnnotationRetention.BINARY)
annotation class RuntimeMarker5
