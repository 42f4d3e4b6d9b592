/*
 * Span that applies a fixed letter spacing, measured in the same units as text size, by converting
 * it to the em-relative value TextPaint expects. Drawing and measuring use the same conversion, so
 * layout and rendering agree.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {
    public final float spacing;

    public LetterSpacingSpan(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        float spacing = this.spacing;
        float textSize = textPaint.getTextSize();
        float textScaleX = textPaint.getTextScaleX();
        float scaledSize = textSize * textScaleX;
        // A zero effective text size would cause a division by zero, so the paint is left
        // unchanged.
        if (scaledSize == 0.0f) {
            return;
        }
        // E.g. spacing 2 at text size 20 and scaleX 1 gives a letter spacing of 0.1 em.
        textPaint.setLetterSpacing(spacing / scaledSize);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        float spacing = this.spacing;
        float textSize = textPaint.getTextSize();
        float textScaleX = textPaint.getTextScaleX();
        float scaledSize = textSize * textScaleX;
        if (scaledSize == 0.0f) {
            return;
        }
        textPaint.setLetterSpacing(spacing / scaledSize);
    }
}
