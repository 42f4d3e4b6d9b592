/*
 * Documented, source-retained annotation for classes, itself marked with MetaAnnotation.
 */
package unnamed

@MetaAnnotation
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@ExternalAnnotation
@Experimental2
annotation class InjectionScopeMarker
