/*
 * A two-argument function object that, given a Composer, calls ScreenHelpers.ScreenLayout again
 * with the nine values it captured at construction. The switch has two branches, and both make the
 * same call, so mode does not change the result. invoke returns Unit, as a Kotlin function with no
 * result does. The runtime passes the Composer as the first argument and an Integer of changed
 * flags as the second.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    /**
     * Selects the branch in invoke. Only 0 matches case 0, and every other value takes the default
     * branch, which makes the same call.
     */
    public final int mode;
    public final Modifier label;
    public final SubscriptionItem state;
    public final SsType modifier;
    public final boolean enabled;
    public final ScreenOptions options;
    public final Function2 onChange;
    public final boolean selected;
    public final Function0 onStart;
    public final Function0 onEnd;

    public ContentLambda2(Modifier label, SubscriptionItem state, SsType modifier, boolean enabled,
                          ScreenOptions options, Function2 onChange,
                          boolean selected, Function0 onStart, Function0 onEnd, int flags, int mode) {
        this.mode = mode;
        this.label = label;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.options = options;
        this.onChange = onChange;
        this.selected = selected;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    // Fresh changed flags are derived from 1, the low bit that Compose treats as a
                    // forced run. This re-invocation therefore recomposes ScreenLayout instead of
                    // relying on the caller's flags.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    // The argument order must match ScreenLayout's parameters exactly. The
                    // composer and changed flags come last, as Compose requires.
                    ScreenHelpers.ScreenLayout(label,
                            state,
                            modifier,
                            enabled,
                            options,
                            onChange,
                            selected,
                            onStart,
                            onEnd,
                            composer,
                            changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ScreenHelpers.ScreenLayout(label,
                            state,
                            modifier,
                            enabled,
                            options,
                            onChange,
                            selected,
                            onStart,
                            onEnd,
                            composer,
                            changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
