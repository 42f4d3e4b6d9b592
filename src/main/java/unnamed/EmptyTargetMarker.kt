/*
 * Source-only annotation whose empty target list lets it apply to no element.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target()
@ExternalAnnotation
@Experimental2
annotation class EmptyTargetMarker
