/*
 * Adapts a Modifier and a flags value into a Kotlin Function2 that takes a Composer and an
 * Integer, so the same object can re-run one of two compose calls. The kind field picks
 * TextStyleProvider.compose for 0 and SubscriptionScreens.compose for any other value.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Function2Adapter implements Function2 {
    public final int kind;
    public final Modifier target;
    public final int flags;

    public Function2Adapter(Modifier fontWeightValue, int flags, int kind) {
        this.kind = kind;
        this.target = fontWeightValue;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composerFlags) {
        int kind = this.kind;
        Composer composerObj = (Composer) composer;
        Integer flags = (Integer) composerFlags;
        switch (kind) {
            case 0: {
                ((Integer) flags).intValue();
                // Bit 0 is OR-ed into the stored flags before updateChangedFlags adjusts them; the
                // Integer argument is only cast and its value is ignored.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TextStyleProvider.compose(this.target, composerObj, updatedFlags);
                return Unit.INSTANCE;
            }

            default: {
                ((Integer) flags).getClass();
                // Same flag handling as kind 0, split over two steps.
                int updatedFlags = this.flags | 1;
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(updatedFlags);
                SubscriptionScreens.compose(this.target, composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
