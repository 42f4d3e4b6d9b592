/*
 * Keyframe holding a single float value at a given time.
 */
package unnamed;

public final class FloatKeyframe extends KeyframeBase {

    public float value;

    public FloatKeyframe(long time, float value) {
        super(time);
        this.value = value;
    }

    @Override
    public void copyFrom(KeyframeBase from) {
        from.getClass();
        // Copies only the value and keeps this keyframe's time; a non-float keyframe throws
        // ClassCastException.
        this.value = ((FloatKeyframe) from).value;
    }

    @Override
    public KeyframeBase copyWithTime(long time) {
        // Same value placed at a new time, e.g. (100, 0.5f) copied at 200 gives (200, 0.5f).
        return new FloatKeyframe(time, this.value);
    }
}
