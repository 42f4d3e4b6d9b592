package unnamed

/**
 * The device's memory class, most first: HIGH from 256 MB of app memory, MEDIUM from 128 MB, LOW
 * below that or on a low-RAM device. Callers switch on the ordinal in this order.
 */
enum class DeviceMemoryLevel {
    HIGH,
    MEDIUM,
    LOW,
}
