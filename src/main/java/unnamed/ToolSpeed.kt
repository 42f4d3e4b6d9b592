package unnamed

/** How fast a tool list scrolls to an item: milliseconds to scroll one inch. */
enum class ToolSpeed(val millisPerInch: Float) {
    NORMAL(100f),
    FAST(25f),
}
