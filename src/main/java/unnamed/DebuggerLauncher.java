/*
 * Stores a mode and three values, then passes them with the Activity received in a to one of two
 * static calls. Mode 0 casts the activity to the ad unit detail activity and calls p.b. Any other
 * mode casts it to the waterfall segments activity and calls p.c. An activity of the other type
 * fails the cast with ClassCastException.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity;

public final class DebuggerLauncher implements com.applovin.impl.d.b {
    public final int mode;
    public final com.applovin.impl.n settings;
    public final com.applovin.impl.l2 adUnit;
    public final com.applovin.impl.sdk.l sdk;

    public DebuggerLauncher(final com.applovin.impl.n settings, final com.applovin.impl.l2 adUnit, final com.applovin.impl.sdk.l sdk, final int mode) {
        this.mode = mode;
        this.settings = settings;
        this.adUnit = adUnit;
        this.sdk = sdk;
    }

    @Override
    public final void a(final Activity activity) {
        switch (this.mode) {
            default: {
                com.applovin.impl.p.c(this.settings, this.adUnit, this.sdk, (MaxDebuggerWaterfallSegmentsActivity)activity);
                return;
            }
            case 0: {
                com.applovin.impl.p.b(this.settings, this.adUnit, this.sdk, (MaxDebuggerAdUnitDetailActivity)activity);
                return;
            }
        }
    }
}
