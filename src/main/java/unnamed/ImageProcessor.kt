/*
 * Declares process, taking CropImageData and a SuspendBlock and returning Any?, plus reset.
 */
package unnamed

interface ImageProcessor<ImageDataType, ResultType> {
    fun process(data: CropImageData, task: SuspendBlock): Any?
    fun reset()
}
