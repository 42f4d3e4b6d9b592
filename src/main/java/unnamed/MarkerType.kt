/*
 * Declares an empty interface that carries MarkerAnnotation and has no members.
 */
package unnamed

@MarkerAnnotation
public interface MarkerType
