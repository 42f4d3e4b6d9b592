package unnamed

interface SizeMeasurer {
    fun getMinIntrinsicWidth(layout: DataSourceBase): Int

    fun getMaxIntrinsicWidth(layout: DataSourceBase): Int

    /**
     * Both layout methods take the ImageFrame as a parameter named width, including layoutHeight.
     */
    fun layoutWidth(layout: DataSourceBase, width: ImageFrame): Int

    fun layoutHeight(layout: DataSourceBase, width: ImageFrame): Int
}
