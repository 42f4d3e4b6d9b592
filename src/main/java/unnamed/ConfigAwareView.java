/*
 * A View whose lifecycle callbacks depend on which constructor built it. Kind 0 holds an AdView2
 * and kind 1 a DispatchRunnable10; both are stored as target and cast back by kind.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigAwareView extends View {
    public final int kind;
    public final Object target;

    public ConfigAwareView(final AdView2 adView, final Context context) {
        super(context);
        this.kind = 0; // Type: AdView
        context.getClass();
        this.target = adView;
    }

    public ConfigAwareView(final DispatchRunnable10 dispatchRunnable, final Context context) {
        super(context);
        this.kind = 1; // Type: DispatchRunnable
        this.target = dispatchRunnable;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // For kind 1, a configuration change runs the runnable instead of calling super, so the
        // View's default handling is skipped; a null newConfig throws NullPointerException.
        switch (this.kind) {
            case 1: // DispatchRunnable10 type
                newConfig.getClass();
                final DispatchRunnable10 dispatchRunnable = (DispatchRunnable10) this.target;
                dispatchRunnable.run();
                return;
            default: // AdView type (kind 0)
                super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (this.kind) {
            // For an ad view, the View's own detach work runs first. Then the detach is logged,
            // attachedToWindow is cleared and the ad is hidden.
            case 0: // AdView type (kind 0)
                super.onDetachedFromWindow();
                final AdView2 adView = (AdView2) this.target;
                DebugLog.log(adView.logger, "onDetachedFromWindow", false);
                adView.attachedToWindow = false;
                adView.hide();
                break;
            default:
                super.onDetachedFromWindow();
        }
    }
}
