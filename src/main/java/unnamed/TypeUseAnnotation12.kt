/*
 * Marker annotation for type uses, kept only in source, not bytecode.
 */
package unnamed

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
@ExperimentalAnnotation
@Experimental2
annotation class TypeUseAnnotation12
