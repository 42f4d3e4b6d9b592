/*
 * Re-runs a LinkText composable with a fixed snapshot of its arguments, so the Compose runtime can
 * restart that call without the original caller. The constructor copies each styling value, the
 * text, the layout callback and the defaults mask into final fields. invoke is then called with a
 * Composer, casts it, and passes the stored values back to LinkText in the same order.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FrameDispatcher implements Function2 {
    public final AnnotatedText text;
    public final FontWeightValue fontWeight;
    public final long color;
    public final long fontSize;
    public final long letterSpacing;
    public final int textAlign;
    public final FontFamilyRef fontFamily;
    public final TextDecoration textDecoration;
    public final long lineHeight;
    public final long backgroundColor;
    public final int overflow;
    public final int maxLines;
    public final Function1 onTextLayout;
    /**
     * Bit mask of the parameters that used their default values at the original call; it is
     * carried into each replay.
     */
    public final int defaults;

    /**
     * The changed argument is accepted but not stored, so later replays cannot see the caller's
     * original change mask; only defaults is kept.
     */
    public FrameDispatcher(AnnotatedText text, FontWeightValue fontWeight, long color, long fontSize, long letterSpacing, int textAlign, FontFamilyRef fontFamily, TextDecoration textDecoration, long lineHeight, long backgroundColor, int overflow, int maxLines, Function1 onTextLayout, int changed, int defaults) {
        this.text = text;
        this.fontWeight = fontWeight;
        this.color = color;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.textAlign = textAlign;
        this.fontFamily = fontFamily;
        this.textDecoration = textDecoration;
        this.lineHeight = lineHeight;
        this.backgroundColor = backgroundColor;
        this.overflow = overflow;
        this.maxLines = maxLines;
        this.onTextLayout = onTextLayout;
        this.defaults = defaults;
    }

    /**
     * Replays LinkText with the captured values. The flags passed come from the constant 200065
     * and the captured defaults, each run through RecomposeScopeImplKt.updateChangedFlags, not from
     * changedArg.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Argument order must match LinkText's parameter list exactly: the thirteen captured
        // values first, then the composer, then the two flag ints. Swapping two long fields such
        // as color and backgroundColor would still compile but style the text wrongly.
        LinkTextKt.LinkText(
                this.text,
                this.fontWeight,
                this.color,
                this.fontSize,
                this.letterSpacing,
                this.textAlign,
                this.fontFamily,
                this.textDecoration,
                this.lineHeight,
                this.backgroundColor,
                this.overflow,
                this.maxLines,
                this.onTextLayout,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(200065),
                RecomposeScopeImplKt.updateChangedFlags(this.defaults));
        // Function2 must return an Object, so Unit stands for the absence of a value.
        return Unit.INSTANCE;
    }
}
