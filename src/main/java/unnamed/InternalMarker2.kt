/*
 * Source-only marker for properties, discarded once the code is compiled.
 */
package unnamed

@Experimental2
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
public annotation class InternalMarker2
