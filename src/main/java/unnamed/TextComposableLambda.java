/*
 * Stores every argument of one TextComposables.drawText call so that the same call can be repeated
 * later with only a new composer. Each invocation passes the captured text, color, font, spacing,
 * decoration, line height, overflow mode and layout callback back to drawText unchanged.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextComposableLambda implements Function2 {

    public TextComposableLambda(String text, long color, long fontSize, FontWeightValue fontWeight, long letterSpacing, FontFamilyRef fontFamily, DecorationStyle textDecoration, long lineHeight, int overflow, Function1 onTextLayout, int changed, int changed1) {
        this.text = text;
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.textDecoration = textDecoration;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.onTextLayout = onTextLayout;
        this.changed = changed;
        this.changed1 = changed1;
    }
    @Override 
    public final Object invoke(Object composer, Object $changed) {
        ComposeContext composer2 = (ComposeContext) composer;
        ((Integer) $changed).intValue();
        // The mask comes from the captured changed value, not from the incoming $changed argument;
        // for example changed 6 becomes 6 | 1 = 7 before updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // changed1 goes to drawText unchanged; only the first mask passes through
        // updateChangedFlags.
        TextComposables.drawText(this.text, this.color, this.fontSize, this.fontWeight, this.letterSpacing, this.fontFamily, this.textDecoration, this.lineHeight, this.overflow, this.onTextLayout, composer2, a, this.changed1);
        return Unit.INSTANCE;
    }

    /**
     * Both masks are captured at construction and reused on every invocation.
     */
    public final int changed;
    public final int changed1;
    public final String text;
    public final long color;
    public final long fontSize;
    public final FontWeightValue fontWeight;
    public final long letterSpacing;
    public final FontFamilyRef fontFamily;
    public final DecorationStyle textDecoration;
    public final long lineHeight;
    public final int overflow;
    public final Function1 onTextLayout;

}
