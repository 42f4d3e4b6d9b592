/*
 * A no-argument function that returns one of three view-model pieces from the held activity,
 * chosen by kind: 0 gives the default factory, 1 the view-model store, and any other value the
 * default creation extras.
 */
package unnamed;

import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelSupplier implements Function0 {

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }

    public final int kind;

    public final SubscriptionsActivity activity;

    public ActivityViewModelSupplier(SubscriptionsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
