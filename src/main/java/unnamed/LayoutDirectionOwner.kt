package unnamed

interface LayoutDirectionOwner : Canvas2 {
    val layoutDirection: ImageFrame

    /**
     * Defaults to false; implementers override it to report mirroring.
     */
    val isMirrored: Boolean get() = false
}
