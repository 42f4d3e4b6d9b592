/*
 * Function0 whose kind selects one of three actions on a SpecialOffer4Activity. Kind 0 builds an
 * initializer list that registers an initializer for ShopViewModel. Kind 1 sets the view model to
 * loading and finishes the activity. Any other kind starts a purchase through the view model.
 */
package unnamed;

import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpecialOfferLambda implements Function0 {
    public final int kind;
    public final SpecialOffer4Activity activity;

    public SpecialOfferLambda(final SpecialOffer4Activity specialOffer4Activity, final int kind) {
        this.kind = kind;
        this.activity = specialOffer4Activity;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final SpecialOffer4Activity activity = this.activity;
        switch (kind) {
            // Any kind other than 0 or 1 lands here, negative values included.
            default: {
                final int defaultValue = SpecialOffer4Activity.defaultValue;
                activity.getViewModel().purchase(activity);
                return Unit.INSTANCE;
            }
            case 1: {
                final int defaultValue2 = SpecialOffer4Activity.defaultValue;
                activity.getViewModel().setLoading(true);
                activity.finish();
                return Unit.INSTANCE;
            }
            case 0: {
                final int defaultValue3 = SpecialOffer4Activity.defaultValue;
                // Only this branch returns something other than Unit: the list built after
                // registering a SpecialOfferInitLambda against ShopViewModel's Kotlin class.
                final InitializerBuilder builder = new InitializerBuilder(3);
                final SpecialOfferInitLambda initializer = new SpecialOfferInitLambda(activity, 1);
                builder.addInitializer(ReflectionHelper.factory.kotlinClass(ShopViewModel.class), initializer);
                return builder.createInitializerList();
            }
        }
    }
}
