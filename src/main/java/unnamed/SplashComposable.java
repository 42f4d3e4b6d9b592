/*
 * Compose content lambda for the splash activity. The variant field selects which of two bodies
 * invoke runs, and the outer body nests an inner instance created with variant 1. Both bodies take
 * a Composer and an int changed mask, and both return Unit.
 */
package unnamed;

import com.telvivo.m2.ui.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SplashComposable implements Function2 {
    public final int variant;
    public final SplashActivity activity;

    // Variant 0 wraps variant 1 in the app theme; variant 1 draws the splash content.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Runs the body unless the changed mask's low bits equal 2 and the composer agrees
                // to skip, in which case the rest of the group is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The inner lambda goes through rememberCachedState under a fixed key; false
                    // and 48 are passed through to AppTheme.wrap unchanged.
                    AppTheme.wrap(false, SharedUtils.rememberCachedState(-1195932199, new SplashComposable(this.activity, 1), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // default covers every variant other than 0, not only 1.
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    SplashActivity splashActivity = this.activity;
                    // Reads the current value of the activity's splashVisible state and passes it
                    // to the splash call along with the fixed arguments null, 0 and 5.
                    ApplicationUtils.splash(null, (Boolean) ((SnapshotState) splashActivity.splashVisible).getValue(), composer2, 0, 5);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    public SplashComposable(SplashActivity splashActivity, int i) {
        this.variant = i;
        this.activity = splashActivity;
    }
}
