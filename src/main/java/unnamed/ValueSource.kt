package unnamed

/**
 * Measures original and modified frames separately, and also reports bounds.
 */
interface ValueSource {
    fun measureFirst(originalImage: ImageFrame): Float
    fun measureSecond(modifiedImage: ImageFrame): Float
    fun getMaximum(): Float
    fun getMinimum(): Float
}
