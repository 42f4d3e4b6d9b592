package unnamed

/**
 * Anything that reports an integer width and height.
 */
interface Sized {
    val width: Int
    val height: Int
}
