/*
 * Immutable event value with a timestamp, type, app and device info, and optional log and rollouts
 * parts. toBuilder copies every field into a fresh builder, and equals, hashCode and toString all
 * cover the same six fields.
 */
package unnamed;

public final class DeviceEvent extends EventBase {
    public final AppInfo app;
    public final DeviceInfo device;
    public final String type;
    public final long timestamp;
    public final LogInfo log;
    public final RolloutsInfo rollouts;

    public DeviceEvent(long j, String str, AppInfo appInfo, DeviceInfo deviceInfo, LogInfo logInfo, RolloutsInfo rolloutsInfo) {
        this.timestamp = j;
        this.type = str;
        this.app = appInfo;
        this.device = deviceInfo;
        this.log = logInfo;
        this.rollouts = rolloutsInfo;
    }

    public final DeviceEventBuilder toBuilder() {
        DeviceEventBuilder deviceEventBuilder = new DeviceEventBuilder();
        deviceEventBuilder.timestamp = this.timestamp;
        deviceEventBuilder.type = this.type;
        deviceEventBuilder.app = this.app;
        deviceEventBuilder.device = this.device;
        deviceEventBuilder.log = this.log;
        deviceEventBuilder.rollouts = this.rollouts;
        // Sets the builder's build state to 1 together with the copied fields.
        deviceEventBuilder.buildState = 1;
        return deviceEventBuilder;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof EventBase) {
            DeviceEvent deviceEvent = (DeviceEvent) ((EventBase) object);
            // type, app and device are compared without null checks, so they must be non-null; log
            // and rollouts may be null and then match only another null.
            return this.timestamp == deviceEvent.timestamp && this.type.equals(deviceEvent.type) && this.app.equals(deviceEvent.app) && this.device.equals(deviceEvent.device) && (this.log == null ? deviceEvent.log == null : this.log.equals(deviceEvent.log)) && (this.rollouts == null ? deviceEvent.rollouts == null : this.rollouts.equals(deviceEvent.rollouts));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.timestamp;
        // Folds the 64-bit timestamp into 32 bits by XOR of its two halves; for example, a
        // timestamp of 2^32+1 gives 0.
        int i = (int) (j ^ (j >>> 32));
        // Each field is mixed in by XOR and then multiplied by 1000003, with overflow wrapping.
        // Null optional parts contribute 0, which keeps the hash consistent with equals.
        return ((((((((((i ^ 1000003) * 1000003) ^ this.type.hashCode()) * 1000003) ^ this.app.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ (this.log != null ? this.log.hashCode() : 0)) * 1000003) ^ (this.rollouts != null ? this.rollouts.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Event{timestamp=" + this.timestamp + ", type=" + this.type + ", app=" + this.app + ", device=" + this.device + ", log=" + this.log + ", rollouts=" + this.rollouts + "}";
    }
}
