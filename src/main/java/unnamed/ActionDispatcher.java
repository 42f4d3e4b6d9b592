/*
 * A Compose callback taking a Composer that re-runs one of five composables, chosen by kind, with
 * the stored Modifier. Each branch gets a changed-flags value from
 * RecomposeScopeImplKt.updateChangedFlags and returns Unit.INSTANCE, as Function2 requires.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function2 {
    public final Modifier target;
    public final int kind;

    /**
     * The flags argument is neither stored nor read; only the modifier and kind survive
     * construction.
     */
    public ActionDispatcher(Modifier backgroundFocused, int flags, int kind) {
        this.kind = kind;
        this.target = backgroundFocused;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed = kind;
        Composer composer = (Composer) obj;
        // kind is fixed per instance, so a dispatcher always re-runs the same composable.
        switch (changed) {
            case 0:
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                FontWeightContent.Content(target, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                FontWeightList.Content(target, composer, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                SubscriptionScreens.PlaceholderVideo(target, composer, changedFlags3);
                return Unit.INSTANCE;
            case 3:
                // Only kind 3 passes 7 to updateChangedFlags. Every other branch passes 1.
                int changedFlags4 = RecomposeScopeImplKt.updateChangedFlags(7);
                SubscriptionScreens.LogoBanner(target, composer, changedFlags4);
                return Unit.INSTANCE;
            // Any kind other than 0 to 3, negative values included, falls through to
            // LimitedOfferBanner.
            default:
                int changedFlags5 = RecomposeScopeImplKt.updateChangedFlags(1);
                SubscriptionScreens.LimitedOfferBanner(target, composer, changedFlags5);
                return Unit.INSTANCE;
        }
    }
}
