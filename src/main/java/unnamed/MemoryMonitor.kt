package unnamed

/**
 * Holds the latest memory pressure the system reported (MemoryTrimListener sets it); LOW until a
 * trim call says otherwise.
 */
class MemoryMonitor {
    @Volatile
    var pressure: MemoryPressure = MemoryPressure.LOW

    fun currentPressure(): MemoryPressure = pressure
}
