/*
 * No-argument callback bound to a SpecialOffer3Activity whose action is picked by id. Id 0 builds
 * an initializer list that supplies ShopViewModel through a SpecialOffer3Listener. Id 1 sets the
 * view model to loading and closes the activity. Every other id, not only 2, starts a purchase.
 */
package unnamed;

import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpecialOfferAction2 implements Function0 {
    
    public final int id;
    public final SpecialOffer3Activity activity;


    public SpecialOfferAction2(SpecialOffer3Activity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int $enumId = this.id;
        SpecialOffer3Activity activity = this.activity;
        if ($enumId != 0) {
            if ($enumId != 1) {
                // $enumId == 2
                activity.getViewModel()
                    .purchase(activity);
                return Unit.INSTANCE;
            }

            // $enumId == 1
            activity.getViewModel()
                .setLoading(true);
            activity.finish();
            return Unit.INSTANCE;
        }
        // $enumId == 0
        
        MultiListenerAdapter adapter = new MultiListenerAdapter(3);
        
        adapter.addInitializer(
            ReflectionHelper.factory.kotlinClassOf(ShopViewModel.class),
            new SpecialOffer3Listener(activity, 1));
        // Unlike the other branches, this one returns the built initializer list instead of Unit.
        return adapter.createInitializerList();
    }
}
