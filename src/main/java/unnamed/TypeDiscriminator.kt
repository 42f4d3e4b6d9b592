/*
 * Class annotation carrying one discriminator string, visible at runtime through reflection.
 */
package unnamed

@OptIn(InternalMarker::class)
@TypeMarker
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@Experimental2
public annotation class TypeDiscriminator(public val discriminator: String)
