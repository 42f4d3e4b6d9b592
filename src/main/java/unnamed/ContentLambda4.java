/*
 * Composable content block that shows a title as text, styled from captured values plus the
 * current value of a state holder. The constructor captures everything once. Each invoke reads the
 * state again and builds an ApplicationScope from it. It then passes a remembered update function
 * to TextComposable.text, so the styling follows the state while the function object survives
 * recompositions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ContentLambda4 implements Function3 {
    public final TextDecoration $colors;
    public final int $maxLines;
    public final int $period;
    public final long $seed;
    public final Property2 $state;
    public final long $style;
    public final int $textColor;
    public final String $title;
    public final FontFamilyRef $typography;
    public final long $lineHeight;
    public final long $targetValue;

    public ContentLambda4(long style, TextDecoration colors, FontFamilyRef typography, long seed, int period, long lineHeight, String title, int textColor, int maxLines, Property2 state, long targetValue) {
        this.$style = style;
        this.$colors = colors;
        this.$typography = typography;
        this.$seed = seed;
        this.$period = period;
        this.$lineHeight = lineHeight;
        this.$title = title;
        this.$textColor = textColor;
        this.$maxLines = maxLines;
        this.$state = state;
        this.$targetValue = targetValue;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        GlassScaffoldScope ScaffoldGlass = (GlassScaffoldScope) o;
        Composer composer = (Composer) o1;
        int $changed = (Integer) o2;
        // When bits 1 and 2 for the scope argument are both clear, the scope's change status is
        // recorded: 4 if the composer sees it changed, 2 if not.
        if (($changed & 6) == 0) {
            $changed |= composer.changed(ScaffoldGlass) ? 4 : 2;
        }
        // Bits 0, 1 and 4 are masked out, and a result of 18 means the scope was reported
        // unchanged. For example, $changed of 18 passes false and lets the composer skip the body.
        if (composer.shouldExecute((19 & $changed) != 18, $changed & 1)) {
            Property2 state = this.$state;
            // The state is read on every invocation, so a new value flows into the
            // ApplicationScope; the cast fails if the state holds anything but a TextUnitValue.
            long currentValue = ((TextUnitValue) state.getValue()).value;
            ApplicationScope applicationScope = new ApplicationScope(this.$style, currentValue, this.$colors, this.$typography, this.$seed, this.$period, this.$lineHeight, null, 16613208);
            boolean stateChanged = composer.changed(state);
            long targetValue = this.$targetValue;
            boolean z = stateChanged | composer.changedLong(targetValue);
            Object value = composer.rememberedValue();
            // The update function is rebuilt only if the state holder or targetValue changed, or
            // the slot holds no remembered value yet; otherwise the stored instance is reused.
            if (z || value == EmptySlot.INSTANCE) {
                value = new StateUpdateLambda(targetValue, state, 0);
                composer.updateRememberedValue(value);
            }
            Function1 function1 = (Function1) value;
            // Only title, textColor, maxLines, the update function and the scope carry real values
            // here; the remaining arguments are zero, null or false.
            TextComposable.text(this.$title, null, 0L, null, 0L, null, null, 0L, null, null, 0L, this.$textColor, false, this.$maxLines, 0, function1, applicationScope, composer, 0, 0, 45054);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
