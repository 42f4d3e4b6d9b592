/*
 * Captures every argument of a call to gbg.a so that the call can be replayed later with the same
 * values. When invoked with a composer, it adjusts the two stored change masks through f6i.X. It
 * then passes them, with all stored parameters and the given composer, to gbg.a and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final w37 fontWeight;
    public final k9g fontStyle;
    public final f57 fontFamily;
    public final d9g fontSize;
    public final int maxLines;
    public final r8g textDecoration;
    /**
     * Change mask that has its lowest bit forced on and is run through f6i.X before use.
     */
    public final int changed;
    public final int minLines;
    /**
     * Second change mask, run through f6i.X without adjustment.
     */
    public final int changed2;
    public final long letterSpacing;
    public final String text;
    /**
     * Passed to gbg.a exactly as stored.
     */
    public final int defaultFlags;
    public final m4b style;
    public final long color;
    public final int overflow;
    public final long lineHeight;
    public final Function1 onTextLayout;
    public final long textIndent;
    public final jcg modifier;
    public final boolean softWrap;

    public TextComposable(String text, m4b style, long color, d9g fontSize, long letterSpacing, f57 fontFamily, w37 fontWeight, long lineHeight, k9g fontStyle, r8g textDecoration, long textIndent, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, jcg modifier, int changed, int changed2, int defaultFlags) {
        this.text = text;
        this.style = style;
        this.color = color;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.lineHeight = lineHeight;
        this.fontStyle = fontStyle;
        this.textDecoration = textDecoration;
        this.textIndent = textIndent;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.modifier = modifier;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        gl2 composer = (gl2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is OR-ed into the first mask before conversion. For example, a stored 6 becomes 7
        // before f6i.X sees it.
        int changedFlags = f6i.X(this.changed | 1);
        int changedFlags2 = f6i.X(this.changed2);
        String text = this.text;
        m4b style = this.style;
        long color = this.color;
        d9g fontSize = this.fontSize;
        long letterSpacing = this.letterSpacing;
        f57 fontFamily = this.fontFamily;
        w37 fontWeight = this.fontWeight;
        long lineHeight = this.lineHeight;
        k9g fontStyle = this.fontStyle;
        r8g textDecoration = this.textDecoration;
        long textIndent = this.textIndent;
        int overflow = this.overflow;
        boolean softWrap = this.softWrap;
        int maxLines = this.maxLines;
        int minLines = this.minLines;
        Function1 onTextLayout = this.onTextLayout;
        jcg modifier = this.modifier;
        int defaultFlags = this.defaultFlags;
        // The composer comes from the invocation, not from captured state, so the same instance
        // can be invoked with different composers.
        gbg.a(text, style, color, fontSize, letterSpacing, fontFamily, fontWeight, lineHeight, fontStyle, textDecoration, textIndent, overflow, softWrap, maxLines, minLines, onTextLayout, modifier, composer, changedFlags, changedFlags2, defaultFlags);
        return Unit.INSTANCE;
    }
}
