/*
 * Keyframe animation whose getValue result depends on valueType. Type 0 gives a blended color int,
 * 1 an interpolated float, 2 a linearly interpolated int, and any other value a TextDocument that
 * switches from start to end only at progress 1. The float and type 2 paths cache unboxed
 * endpoints in the keyframe, treating a sentinel number as an empty slot that the first call fills
 * from the boxed value.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class MultiTypeKeyframeAnimation extends KeyframeAnimationBase {
    public final int valueType;

    public MultiTypeKeyframeAnimation(List list, int i) {
        super(list);
        this.valueType = i;
    }

    @Override
    public final Object getValue(AnimationKeyframe keyframe, float progress) {
        switch (this.valueType) {
            case 0:
                return Integer.valueOf(interpolateInt(keyframe, progress));
            case 1:
                return Float.valueOf(interpolateFloat(keyframe, progress));
            case 2: {
                Object start = keyframe.startValue;
                Integer value;
                if (start != null) {
                    Object end = keyframe.endValue;
                    int endColor;
                    // When there is no end value, the end falls back to the start, so the result
                    // holds at the start value for every progress.
                    if (end == null) {
                        if (keyframe.startInt == 784923401) {
                            keyframe.startInt = (Integer) start;
                        }
                        endColor = keyframe.startInt;
                    } else {
                        if (keyframe.endInt == 784923401) {
                            keyframe.endInt = (Integer) end;
                        }
                        endColor = keyframe.endInt;
                    }
                    if (keyframe.startInt == 784923401) {
                        keyframe.startInt = (Integer) start;
                    }
                    int startColor = keyframe.startInt;
                    PointF pathPoint = MiscMath.pathPoint;
                    // The cast truncates toward zero and progress is not clamped here. For
                    // example, start 10, end 15 and progress 0.5 give 12.5, which becomes 12.
                    value = (int) (progress * (endColor - startColor) + startColor);
                } else {
                    CoroutineErrors.warn("Missing values for keyframe.");
                    value = null;
                }
                return value;
            }
            default:
                // Only progress exactly 1.0f with an end value present returns the end. Every
                // other case returns the start, which may be null.
                if (progress == 1.0f) {
                    Object end = keyframe.endValue;
                    if (end != null) {
                        return (TextDocument) end;
                    }
                }
                return (TextDocument) keyframe.startValue;
        }
    }

    public final float getCurrentFloat() {
        // Both current-value getters ignore valueType and always use the current keyframe and its
        // interpolated progress.
        return interpolateFloat(keyframes.currentKeyframe(), interpolatedProgress());
    }

    public final int getCurrentInt() {
        return interpolateInt(keyframes.currentKeyframe(), interpolatedProgress());
    }

    public static float interpolateFloat(AnimationKeyframe keyframe, float progress) {
        Object start = keyframe.startValue;
        if (start != null && keyframe.endValue != null) {
            // The sentinel marks an empty cache slot; the first call unboxes the endpoint and
            // later calls reuse it.
            if (keyframe.startFloat == -3987645.8f) {
                keyframe.startFloat = (Float) start;
            }
            float startFloat = keyframe.startFloat;
            if (keyframe.endFloat == -3987645.8f) {
                keyframe.endFloat = (Float) keyframe.endValue;
            }
            return MiscMath.lerp(startFloat, keyframe.endFloat, progress);
        }
        CoroutineErrors.warn("Missing values for keyframe.");
        return 0.0f;
    }

    public final int interpolateInt(AnimationKeyframe keyframe, float progress) {
        if (keyframe.startValue != null && keyframe.endValue != null) {
            // Progress is clamped to 0..1 before blending. If either endpoint is missing, a
            // warning is logged and 0 is returned.
            return CoroutineLauncher.interpolateColor(MiscMath.clamp(progress, 0.0f, 1.0f), (Integer) keyframe.startValue, (Integer) keyframe.endValue);
        }
        CoroutineErrors.warn("Missing values for keyframe.");
        return 0;
    }
}
