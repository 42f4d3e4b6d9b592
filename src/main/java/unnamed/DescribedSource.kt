/*
 * Covariant Property2 that also exposes the Descriptor describing its source.
 */
package unnamed

interface DescribedSource<out T : Any?> : Property2<T> {
    val descriptor: Descriptor
}
