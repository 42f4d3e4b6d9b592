/*
 * Empty generic interface whose only content is its two annotations.
 */
package unnamed;

@MarkerAnnotation
@ApiMarker
public interface AnnotatedMarker<T> {
}
