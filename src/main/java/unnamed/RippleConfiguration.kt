package unnamed

data class RippleConfiguration(
    val color: Long = ColorDefaults.DEFAULT_COLOR,
) {
    /**
     * Only color feeds the hash, which matches equals over color alone.
     */
    override fun hashCode(): Int {
        return color.hashCode() * 31
    }

    override fun toString(): String {
        // rippleAlpha is always printed as null.
        return "RippleConfiguration(" +
                "color=${ColorDefaults.toColorString(color)}, " +
                "rippleAlpha=null" +
                ")"
    }
}
