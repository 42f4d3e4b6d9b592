/*
 * Mutable timing record of start and last times, duration and a started flag, with no logic of its
 * own.
 */
package unnamed;

public final class TimingState {
    public long lastTime;
    public boolean started;
    public long duration;
    public long startTime;
}
