/*
 * Declares an empty public interface that carries the opt-in and type marker annotations.
 */
package unnamed

@OptIn(InternalMarker::class)
@TypeMarker
public interface Marker15 {

}
