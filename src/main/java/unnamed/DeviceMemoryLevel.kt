package unnamed

import android.app.ActivityManager
import android.content.Context

/**
 * The device's memory class, most first: HIGH from 256 MB of app memory, MEDIUM from 128 MB, LOW
 * below that or on a low-RAM device.
 */
enum class DeviceMemoryLevel {
    HIGH,
    MEDIUM,
    LOW;

    companion object {
        /** The tier of this device, as the older component's provider picked it. */
        @JvmStatic
        fun of(context: Context): DeviceMemoryLevel {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (manager.isLowRamDevice) return LOW
            if (manager.memoryClass >= 256) return HIGH
            if (manager.memoryClass >= 128) return MEDIUM
            return LOW
        }
    }
}
