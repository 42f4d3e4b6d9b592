/*
 * Shop-screen view model that wires a ShopRepository at construction: it exposes the repository's
 * product flow, loads the initial ShopData, starts the repository and launches a
 * ToolsCoroutineLambda in its own coroutine scope. Offer state lives in a mutable flow that starts
 * with both subscriptions null and is exposed read-only as uiState.
 */
package unnamed;

import android.app.Activity;

import com.telvivo.m2.model.items.ShopData;

import kotlinx.coroutines.flow.StateFlow;

public final class ShopViewModel extends CloseableMap {

    public final ShopRepository repository;
    public final BillingApi router;
    public final ComponentHost analytics;

    public final MutableStateFlow2 mutableState;
    public final JobBoundStateFlow uiState;
    public final StateFlow products;

    public ShopViewModel(ShopRepository repository, BillingApi router, ComponentHost analytics, ShopData initialData) {
        super();
        this.repository = repository;
        this.router = router;
        this.analytics = analytics;
        this.mutableState = InteropUtils.wrapNullable(new SpecialOfferSubscriptions((SubscriptionItem)null, (SubscriptionItem)null));
        this.uiState = FlowUtils.asStateFlow(this.mutableState);
        this.products = this.repository.observeProducts();
        this.repository.load(initialData);
        this.repository.start();
        CoroutineLauncher.launch(CoroutineScopes.scopeOf(this), null, null, new ToolsCoroutineLambda(this, null, 9), 3);
    }

    public final void setLoading(boolean isLoading) {
        this.repository.setLoading(isLoading);
    }

    public final void purchase(Activity activity) {
        SubscriptionItem newSubscription = ((SpecialOfferSubscriptions)this.mutableState.getValue()).newSubscription;
        ProductId product;
        // With no new subscription, or one without a product, the purchase falls back to
        // ProductId.DEFAULT.
        if (newSubscription == null || (product = newSubscription.product) == null) {
            product = ProductId.DEFAULT;
        }

        this.repository.purchase(activity, product);
    }

    public final void refresh() {
        // refresh resets the repository, then launches the same kind of coroutine lambda as the
        // constructor.
        this.repository.reset();
        CoroutineLauncher.launch(CoroutineScopes.scopeOf(this), null, null, new ToolsCoroutineLambda(this, null, 9), 3);
    }
}
