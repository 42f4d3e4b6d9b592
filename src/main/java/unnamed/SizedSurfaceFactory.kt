package unnamed

@DefaultMethodCompat
interface SizedSurfaceFactory : LayoutDirectionOwner {
    /**
     * Creates a [MeasureResult] of the given size with the given alignment lines.
     *
     * @param width the horizontal size.
     * @param height the vertical size.
     * @param block the block handed over to the created result.
     */
    fun createSurfaceWithMap(
        width: Int,
        height: Int,
        alignmentLines: Map<*, *>,
        block: Function1<*, *>
    ): MeasureResult = createSurfaceFull(width, height, alignmentLines, null, block)

    /**
     * Called with null parent data when reached through createSurfaceWithMap.
     */
    fun createSurfaceFull(
        width: Int,
        height: Int,
        alignmentLines: Map<*, *>,
        parentData: Function1<*, *>?,
        block: Function1<*, *>
    ): MeasureResult {
        // Each dimension has to fit into 24 bits.
        if ((width and 0xffffff.inv()) != 0 || (height and 0xffffff.inv()) != 0) {
            // Negative sizes also fail because their upper bits are set. For example, 16777215
            // passes, while 16777216 and -1 are rejected.
            ErrorChecks.fail(
                "Size($width x $height) is out of range. Each dimension must be between 0 and 16777215."
            )
        }
        // The result keeps a reference to this factory.
        return LayoutMeasureResult(width, height, alignmentLines, parentData, this, block)
    }

    companion object {
        /**
         * Like [createSurfaceWithMap] but using an empty map of alignment lines.
         */
        @JvmStatic
        fun createSurface(factory: SizedSurfaceFactory, width: Int, height: Int, block: Function1<*, *>): MeasureResult =
            factory.createSurfaceWithMap(width, height, emptyMap<Any?, Any?>(), block)
    }
}
