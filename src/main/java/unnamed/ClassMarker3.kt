/*
 * Declares an opt-in marker annotation whose unopted uses raise compiler warnings.
 */
package unnamed

@Retention(value = AnnotationRetention.BINARY)
@RequiresOptIn(
  message = "This API is experimental. It can be incompatibly changed in the future.",
  level = RequiresOptIn.Level.WARNING,
)
annotation class ClassMarker3
