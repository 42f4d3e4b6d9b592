/*
 * Immutable value holding alpha and X/Y translation, given directly or captured from a View's
 * current properties, with value equality over all three floats.
 */
package unnamed;

import android.view.View;

public final class AdAnimationValues {

    public final float alpha;
    public final float translationX;
    public final float translationY;

    public AdAnimationValues(float alpha, float translationX, float translationY) {
        this.alpha = alpha;
        this.translationX = translationX;
        this.translationY = translationY;
    }

    /**
     * Snapshots the view's alpha and translations at call time; later changes to the view are not
     * reflected here.
     */
    public AdAnimationValues(View view) {
        this(view.getAlpha(), view.getTranslationX(), view.getTranslationY());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdAnimationValues)) {
            return false;
        }
        AdAnimationValues adAnimationValues = (AdAnimationValues) obj;
        // Float.compare, unlike ==, treats NaN as equal to NaN and tells 0.0f from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.alpha, adAnimationValues.alpha) != 0) {
            return false;
        }
        if (Float.compare(this.translationX, adAnimationValues.translationX) != 0) {
            return false;
        }
        return Float.compare(this.translationY, adAnimationValues.translationY) == 0;
    }

    public final int hashCode() {
        // Uses the 31-multiplier pattern in field order: (hash(alpha) * 31 + hash(translationX)) *
        // 31 + hash(translationY).
        return Float.hashCode(this.translationY) + (Float.hashCode(this.alpha) * 31 + Float.hashCode(this.translationX)) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AdAnimationValues(alpha=");
        sb.append(this.alpha);
        sb.append(", translationX=");
        sb.append(this.translationX);
        sb.append(", translationY=");
        return sb.append(this.translationY).append(')').toString();
    }
}
