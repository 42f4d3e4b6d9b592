package unnamed

/** How fast a tool list scrolls to an item (ContextHelper). */
enum class ToolSpeed {
    NORMAL,
    FAST,
}
