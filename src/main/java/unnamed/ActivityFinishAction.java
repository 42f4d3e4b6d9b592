/*
 * Function0 callback that finishes the stored SubscriptionsActivity each time it is invoked and
 * returns Kotlin's Unit.
 */
package unnamed;

import android.app.Activity;

import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishAction implements Function0 {

    public final SubscriptionsActivity activity;
    /**
     * Selects a case in invoke. Case 0 and every other value both call finish().
     */
    public final int index;

    public ActivityFinishAction(SubscriptionsActivity subscriptionsActivity, int index) {
        this.index = index;
        this.activity = subscriptionsActivity;
    }

    /**
     * Returns Unit.INSTANCE so Kotlin callers receive a Unit result.
     */
    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        switch (this.index) {
            case 0:
                activity.finish();
                return Unit.INSTANCE;
            default:
                activity.finish();
                return Unit.INSTANCE;
        }
    }
}
