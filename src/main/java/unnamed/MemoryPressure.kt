package unnamed

/**
 * How hard the system presses on memory, least first: MemoryTrimListener maps the trim levels onto
 * these, and callers compare against HIGH by declaration order.
 */
enum class MemoryPressure {
    LOW,
    MODERATE,
    HIGH,
    CRITICAL,
}
