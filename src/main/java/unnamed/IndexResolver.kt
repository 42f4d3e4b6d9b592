/*
 * Functional interface turning a frame buffer and an index into an integer.
 */
package unnamed

fun interface IndexResolver {
    fun resolveIndex(frameBuffer: FrameBuffer, index: Int): Int
}
