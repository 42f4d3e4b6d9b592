/*
 * An annotation with no members; BINARY retention keeps it in class files, hidden from reflection.
 */
package unnamed

@Keep
@Retention(AnnotationRetention.BINARY)
annotation class Marker
