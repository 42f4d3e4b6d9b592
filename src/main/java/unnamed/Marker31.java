package unnamed;

/**
 * Empty interface whose only content is the Marked annotation.
 */
@Marked
interface Marker31 {
}
