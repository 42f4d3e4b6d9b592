/*
 * Runtime-retained, documented class annotation that itself carries three marker meta-annotations.
 */
package unnamed

@MarkerMeta
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MarkerKind
@MarkerTag
annotation class MarkerAnnotation4
