/*
 * Turns motion events on one axis into fling calls on a FlingController. Velocity limits are
 * cached per source, device and axis, and are recomputed only when one of these changes. A minimum
 * of Integer.MAX_VALUE marks the axis as unable to fling, and then the VelocityTracker is
 * recycled. Otherwise each event feeds the tracker and the velocity is scaled by the controller. A
 * running fling is stopped when the limits change or the direction reverses, and a velocity at or
 * above the minimum is clamped to the maximum and passed to fling. Before API 34, events from
 * source 4194304 get their velocity from a separate sample ring kept in RotaryVelocityTrackers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.Map;
import java.util.Objects;

public final class FlingVelocityTracker {
    public final FlingController flingController;
    /**
     * The three cache keys start at -1, so the first event always computes limits.
     */
    public int cachedSource = -1;
    public int cachedDeviceId = -1;
    public int cachedAxis = -1;
    /**
     * Velocity of the last fling started, or 0 if fling refused it; used to detect a direction
     * reversal.
     */
    public float flingVelocity = 0.0f;
    public VelocityTracker velocityTracker = null;
    /**
     * Index 0 holds the minimum and index 1 the maximum fling velocity for the cached key.
     */
    public final int[] velocityLimits = {Integer.MAX_VALUE, 0};
    public final Context context;

    public FlingVelocityTracker(Context context, FlingController flingController) {
        this.context = context;
        this.flingController = flingController;
    }

    public final void onMotionEvent(MotionEvent motionEvent, int axis) {
        int minVelocity;
        int maxVelocity;
        boolean limitsChanged;
        int source = motionEvent.getSource();
        int deviceId = motionEvent.getDeviceId();
        if (this.cachedSource == source && this.cachedDeviceId == deviceId && this.cachedAxis == axis) {
            limitsChanged = false;
        } else {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(this.context);
            int minDeviceId = motionEvent.getDeviceId();
            int minSource = motionEvent.getSource();
            // API 34 and newer read per-device limits through VelocityCompat; older releases
            // derive them from the device's motion range.
            if (Build.VERSION.SDK_INT >= 34) {
                minVelocity = VelocityCompat.getScaledMinimumFlingVelocity(viewConfiguration, minDeviceId, axis, minSource);
            } else {
                InputDevice device = InputDevice.getDevice(minDeviceId);
                if (device != null && device.getMotionRange(axis, minSource) != null) {
                    Resources resources = this.context.getResources();
                    // rotary encoder scrolling has its own platform limit
                    int identifier = (minSource == 4194304 && axis == 26) ? resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen", "android") : -1;
                    Objects.requireNonNull(viewConfiguration);
                    // Identifier -1 means the ordinary ViewConfiguration minimum applies. An
                    // identifier of 0 (no such resource), a negative size or a device with no
                    // range for this axis all give Integer.MAX_VALUE, which turns flinging off.
                    if (identifier == -1) {
                        minVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
                    } else if (identifier != 0) {
                        minVelocity = resources.getDimensionPixelSize(identifier);
                        if (minVelocity < 0) {
                            minVelocity = Integer.MAX_VALUE;
                        }
                    } else {
                        minVelocity = Integer.MAX_VALUE;
                    }
                } else {
                    minVelocity = Integer.MAX_VALUE;
                }
            }
            int[] limits = this.velocityLimits;
            limits[0] = minVelocity;
            int maxDeviceId = motionEvent.getDeviceId();
            int maxSource = motionEvent.getSource();
            if (Build.VERSION.SDK_INT >= 34) {
                maxVelocity = VelocityCompat.getScaledMaximumFlingVelocity(viewConfiguration, maxDeviceId, axis, maxSource);
            } else {
                InputDevice maxDevice = InputDevice.getDevice(maxDeviceId);
                if (maxDevice != null && maxDevice.getMotionRange(axis, maxSource) != null) {
                    Resources maxResources = this.context.getResources();
                    // Same lookup for the maximum, which falls back to Integer.MIN_VALUE when no
                    // limit is found.
                    int maxIdentifier = (maxSource == 4194304 && axis == 26) ? maxResources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen", "android") : -1;
                    Objects.requireNonNull(viewConfiguration);
                    if (maxIdentifier == -1) {
                        maxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
                    } else if (maxIdentifier != 0) {
                        maxVelocity = maxResources.getDimensionPixelSize(maxIdentifier);
                        if (maxVelocity < 0) {
                            maxVelocity = Integer.MIN_VALUE;
                        }
                    } else {
                        maxVelocity = Integer.MIN_VALUE;
                    }
                } else {
                    maxVelocity = Integer.MIN_VALUE;
                }
            }
            limits[1] = maxVelocity;
            this.cachedSource = source;
            this.cachedDeviceId = deviceId;
            this.cachedAxis = axis;
            // Makes the code below stop any running fling, since that fling was started under
            // different limits.
            limitsChanged = true;
        }
        int minLimit = this.velocityLimits[0];
        if (minLimit != Integer.MAX_VALUE) {
            // The tracker is created lazily and reused across events until flinging turns out to
            // be impossible.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            VelocityTracker velocityTracker = this.velocityTracker;
            Map trackers = RotaryVelocityTrackers.trackers;
            velocityTracker.addMovement(motionEvent);
            // Below API 34, events from source 4194304 are also recorded in a 20-slot ring that
            // the shared RotaryVelocityTrackers map stores per tracker.
            if (Build.VERSION.SDK_INT < 34 && motionEvent.getSource() == 4194304) {
                Map rotaryTrackers = RotaryVelocityTrackers.trackers;
                if (!rotaryTrackers.containsKey(velocityTracker)) {
                    rotaryTrackers.put(velocityTracker, new RotaryVelocityData());
                }
                RotaryVelocityData data = (RotaryVelocityData) rotaryTrackers.get(velocityTracker);
                long eventTime = motionEvent.getEventTime();
                long[] eventTimes = data.eventTimes;
                // A gap of more than 40 ms since the previous sample starts over: count and
                // velocity reset before the new sample is written.
                if (data.sampleCount != 0 && eventTime - eventTimes[data.lastIndex] > 40) {
                    data.sampleCount = 0;
                    data.velocity = 0.0f;
                }
                // lastIndex advances modulo 20 and the count stops at 20, so once the ring is full
                // the oldest slot is overwritten.
                int index = (data.lastIndex + 1) % 20;
                data.lastIndex = index;
                int count = data.sampleCount;
                if (count != 20) {
                    data.sampleCount = count + 1;
                }
                data.axisValues[index] = motionEvent.getAxisValue(26);
                eventTimes[data.lastIndex] = eventTime;
            }
            // Units per second (1000 ms) with no upper cap; clamping happens later against the
            // cached maximum.
            velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
            RotaryVelocityData rotaryData = (RotaryVelocityData) RotaryVelocityTrackers.trackers.get(velocityTracker);
            if (rotaryData != null) {
                float[] axisValues = rotaryData.axisValues;
                long[] eventTimes = rotaryData.eventTimes;
                int count = rotaryData.sampleCount;
                int step = 0;
                int pairCount = 0;
                float rawVelocity = 0.0f;
                if (count >= 2) {
                    int lastIndex = rotaryData.lastIndex;
                    // Oldest live slot, found by counting back count-1 from lastIndex. Example:
                    // lastIndex 3 and count 5 give (3+20-4)%20 = 19, so the slots are 19, 0, 1, 2,
                    // 3.
                    int firstIndex = ((lastIndex + 20) - (count - 1)) % 20;
                    long lastTime = eventTimes[lastIndex];
                    // drop samples older than 100 ms
                    while (lastTime - eventTimes[firstIndex] > 100) {
                        // The trim writes sampleCount back, so trimmed samples stay gone for later
                        // events too.
                        rotaryData.sampleCount--;
                        firstIndex = (firstIndex + 1) % 20;
                    }
                    int remaining = rotaryData.sampleCount;
                    if (remaining >= 2) {
                        // With two samples, the velocity is the second sample's axis value over
                        // the time between the two, in units per millisecond; equal times leave 0.
                        if (remaining == 2) {
                            int nextIndex = (firstIndex + 1) % 20;
                            long firstTime = eventTimes[firstIndex];
                            if (firstTime != eventTimes[nextIndex]) {
                                rawVelocity = axisValues[nextIndex] / ((float) (lastTime - firstTime));
                            }
                        } else {
                            // With three or more, each pair with distinct times adds its
                            // per-millisecond rate to an energy-like sum, the first pair at half
                            // weight; the velocity is the square root of twice the absolute sum,
                            // carrying the sum's sign.
                            while (step < rotaryData.sampleCount - 1) {
                                int nextIndex = ((step + firstIndex) + 1) % 20;
                                long time = eventTimes[(step + firstIndex) % 20];
                                if (eventTimes[nextIndex] != time) {
                                    pairCount++;
                                    float sign = rawVelocity >= 0.0f ? 1.0f : -1.0f;
                                    float energy = Math.abs(rawVelocity) * 2.0f;
                                    float sampleVelocity = axisValues[nextIndex] / ((float) (eventTimes[nextIndex] - time));
                                    rawVelocity += Math.abs(sampleVelocity) * (sampleVelocity - (sign * ((float) Math.sqrt(energy))));
                                    if (pairCount == 1) {
                                        rawVelocity *= 0.5f;
                                    }
                                }
                                step++;
                            }
                            rawVelocity = ((float) Math.sqrt(Math.abs(rawVelocity) * 2.0f)) * (rawVelocity >= 0.0f ? 1.0f : -1.0f);
                        }
                    }
                }
                // Scaled from per millisecond to per second and clamped to plus or minus
                // Float.MAX_VALUE.
                float scaled = rawVelocity * 1000.0f;
                rotaryData.velocity = scaled;
                float limit = Math.abs(Float.MAX_VALUE);
                if (scaled < -limit) {
                    rotaryData.velocity = -limit;
                } else if (scaled > limit) {
                    rotaryData.velocity = limit;
                }
            }
            // Before API 34, axes 0 and 1 come from the platform tracker, axis 26 from the ring
            // data, and any other axis gives 0.
            float axisVelocity = Build.VERSION.SDK_INT >= 34 ? VelocityCompat.getAxisVelocity(velocityTracker, axis) : axis == 0 ? velocityTracker.getXVelocity() : axis == 1 ? velocityTracker.getYVelocity() : (axis == 26 && (rotaryData = (RotaryVelocityData) RotaryVelocityTrackers.trackers.get(velocityTracker)) != null) ? rotaryData.velocity : 0.0f;
            FlingController flingController = this.flingController;
            float scaledVelocity = flingController.getVelocityScale() * axisVelocity;
            float signum = Math.signum(scaledVelocity);
            // Example: a last fling of +500 followed by a scaled velocity of -300 differs in sign,
            // so the fling is stopped before a new one may start; a zero velocity never counts as
            // a reversal.
            if (limitsChanged || (signum != Math.signum(this.flingVelocity) && signum != 0.0f)) {
                flingController.stopFling();
            }
            // Too slow to fling: returns without changing flingVelocity.
            if (Math.abs(scaledVelocity) < minLimit) {
                return;
            }
            int maxLimit = this.velocityLimits[1];
            // Clamps into [-max, max]; for example, with a max of 8000 a velocity of 12000 becomes
            // 8000.
            float max = Math.max(-maxLimit, Math.min(scaledVelocity, maxLimit));
            if (!flingController.fling(max)) {
                // A refused fling stores 0, so the next nonzero velocity counts as a change of
                // direction.
                max = 0.0f;
            }
            this.flingVelocity = max;
            return;
        }
        // Flinging is disabled for this key, so the tracker is released and not held while idle.
        VelocityTracker currentTracker = this.velocityTracker;
        if (currentTracker != null) {
            currentTracker.recycle();
            this.velocityTracker = null;
        }
    }
}
