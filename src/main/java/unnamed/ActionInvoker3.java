/*
 * Holds the label settings captured at construction and, when Compose calls it with a composer,
 * redraws the label by passing them to WelcomeTermsComponents.DrawLabel. Each field is set once by
 * the constructor and only read by invoke.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker3 implements Function2 {
    public final String config;
    public final long duration;
    public final long endTime;
    public final int level;
    public final long sessionId;
    public final long startTime;
    public final TextDecoration decoration;

    // The last parameter is accepted but not stored.
    public ActionInvoker3(String config, long startTime, long endTime, long duration, TextDecoration decoration, long sessionId, int level, int unusedFlags) {
        this.config = config;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.decoration = decoration;
        this.sessionId = sessionId;
        this.level = level;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        gl2 composer = (gl2)composerArg;
        ((Integer)changedArg).intValue();
        // The flags come from a fixed constant run through updateChangedFlags, not from the
        // changed argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(224689);
        // Arguments follow the constructor's order except the last parameter, and the composer
        // from invoke's first argument is added.
        WelcomeTermsComponents.DrawLabel(this.config, this.startTime, this.endTime, this.duration, this.decoration, this.sessionId, this.level, composer, flags);
        // Returning Unit.INSTANCE gives invoke the no-result value that Kotlin's Function2
        // expects.
        return Unit.INSTANCE;
    }
}
