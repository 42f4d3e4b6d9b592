/*
 * Empty package-private generic interface; nothing here uses its type parameter.
 */
package unnamed;

interface TypedMarker2<R> {

}
