package unnamed

interface RangeProvider {
    /**
     * Both ends of the range are ShaderSource values.
     */
    fun getStart(): ShaderSource
    fun getEnd(): ShaderSource
}
