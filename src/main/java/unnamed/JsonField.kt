/*
 * Declares JsonField, a source-only marker annotation allowed on fields.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
@ExperimentalAnnotation
@Experimental2
annotation class JsonField
