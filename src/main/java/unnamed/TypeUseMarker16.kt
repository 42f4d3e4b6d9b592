package unnamed

/**
 * Marks the declarations that are still **experimental**,
 * which means that their design may be changed in future.
 */
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
  message = "This API is experimental. It may be changed in the future.",
)
@Target(
  AnnotationTarget.FUNCTION,                          // fun foo()
  AnnotationTarget.PROPERTY,                          // var foo
  AnnotationTarget.PROPERTY_SETTER,                   // set or var foo
  AnnotationTarget.PROPERTY_GETTER,                   // get of var foo
  AnnotationTarget.TYPEALIAS,
)
/**
 * With no level set, use without opt-in is an error; BINARY retention keeps the marker visible to
 * dependent modules.
 */
annotation class TypeUseMarker16
