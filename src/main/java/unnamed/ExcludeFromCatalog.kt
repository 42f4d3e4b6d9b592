/*
 * Declares a documented marker annotation that has no parameters and is kept at runtime.
 */
package unnamed

@CacheMigration
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target()
@AnnotationMarker
public annotation class ExcludeFromCatalog
