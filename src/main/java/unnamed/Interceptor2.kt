/*
 * Provides interceptor hooks with defaults: both transforms return their input unchanged, and
 * flush does nothing.
 */
package unnamed

interface Interceptor2 : InterceptorBase {

    fun transformFrame(frame: WriteQueueEvent): WriteQueueEvent = frame

    fun transformImage(image: ImageFrame): ImageFrame = image

    fun flush() {}
}
