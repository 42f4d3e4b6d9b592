/*
 * Empty generic interface, annotated with Documented2 and ApiMarker.
 */
package unnamed;

@Documented2
@ApiMarker
public interface Store2<E> {
}
