/*
 * Holds one animation step: a fixed kind, an optional interpolator and a duration, plus a mutable
 * progress that callers set and then read back through the interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class AnimationStep {
    public float progress;
    public final int kind;
    public final Interpolator interpolator;
    public final long duration;

    public AnimationStep(int kind, Interpolator interpolator, long duration) {
        this.kind = kind;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    /**
     * Subclasses may override this; the base step never scales.
     */
    public float getScale() {
        return 1.0f;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * With no interpolator the raw progress is returned, so a progress of 0.5 reads back as 0.5;
     * otherwise the interpolator maps it.
     */
    public float getInterpolatedProgress() {
        float progress = this.progress;
        TimeInterpolator timeInterpolator = this.interpolator;
        return timeInterpolator != null ? timeInterpolator.getInterpolation(progress) : progress;
    }

    public int getKind() {
        return this.kind;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
