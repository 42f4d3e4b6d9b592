/*
 * Presenter behind a shop screen: it wraps the billing API, exposes a state flow derived from
 * billing state, launches purchases and sends analytics events describing what was offered and
 * bought. The constructor builds a supervisor coroutine scope on the main dispatcher, starts the
 * state flow in that scope and asks billing to refresh at once. The screen sets shopData and
 * offerState through setShopData and setOfferState, and getCurrentShopData and buildProductsInfo
 * read them whenever an event is built. Events are sent only while shopData is non-null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telvivo.m2.model.items.ShopData;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ShopPresenter implements ShopContract {
    public final Context context;
    public final BillingApi billingApi;
    public final AnalyticsTracker analytics;
    public final RemoteSettings remoteSettings;
    public final FeatureFlags featureFlags;
    public final ComponentHost serviceLocator;
    public final UserSession userSession;
    public final PurchaseStorage purchaseStorage;
    public final SubscriptionsManagerConfig config;
    public final PresenterScope scope;
    /**
     * Computed on first use through DispatchFunction and used by setShopData for incoming data
     * that lacks an ssType.
     */
    public final Lazy defaultSsType;
    public final JobBoundStateFlow state;
    public ShopData shopData;
    /**
     * Starts on BasicPlan with an empty section list until setOfferState replaces it.
     */
    public OfferState offerState;
    /**
     * Set when a purchase is launched and cleared in onPurchaseSuccess.
     */
    public boolean purchaseStarted;

    public ShopPresenter(Context context, BillingApi billingApi, AnalyticsTracker analytics, CoroutineDispatchers coroutineDispatcherProvider, RemoteSettings remoteSettings, FeatureFlags featureFlags, ComponentHost serviceLocator, UserSession userSession, PurchaseStorage purchaseStorage, SubscriptionsManagerConfig subscriptionsManagerConfig) {
        this.context = context;
        this.billingApi = billingApi;
        this.analytics = analytics;
        this.remoteSettings = remoteSettings;
        this.featureFlags = featureFlags;
        this.serviceLocator = serviceLocator;
        this.userSession = userSession;
        this.purchaseStorage = purchaseStorage;
        this.config = subscriptionsManagerConfig;
        this.scope = ScopeFactory.create(kotlin.coroutines.f.d(CoroutineScopes.newSupervisorJob(), coroutineDispatcherProvider.getMain()));
        this.defaultSsType = LazyFactory2.create(LazyMode.NONE, new DispatchFunction(this, 26));
        List emptyList = CollectionsKt.emptyList();
        this.offerState = new OfferState(BasicPlan.INSTANCE, false, null, null, null, null, null, emptyList);
        JobBoundStateFlow billingState = billingApi.getState();
        // Shop state is derived from billing state through SwitchingFlow and shared in the
        // presenter scope, beginning with InitialShopState.
        this.state = FlowUtils.toStateFlow(new SwitchingFlow(26, billingState, this), this.scope, SharingMode.INSTANCE, InitialShopState.INSTANCE);
        // Refreshing at construction loads billing data without waiting for the screen to ask.
        billingApi.refresh();
    }

    @Override // unnamed.ShopContract
    public final void clear() {
        this.billingApi.release();
    }

    @Override // unnamed.ShopContract
    public final void purchase(Activity activity, ProductId productId, Function0 function0) {
        activity.getClass();
        productId.getClass();
        BillingApi billingApi = this.billingApi;
        // A user who already has premium skips billing entirely: the callback runs and no purchase
        // or analytics event is sent.
        if (((Boolean) billingApi.getPremiumState().getValue()).booleanValue()) {
            function0.invoke();
            return;
        }
        this.purchaseStarted = true;
        billingApi.launchPurchase(activity, productId);
        // The purchase-start event carries non-popup product info and the chosen product id.
        ShopData currentShopData = getCurrentShopData();
        if (currentShopData != null) {
            this.analytics.track(new AnalyticsEvent2(currentShopData, buildProductsInfo(false), productId.getId(), false, 2));
        }
    }

    @Override // unnamed.ShopContract
    public final JobBoundStateFlow getState() {
        return this.state;
    }

    @Override // unnamed.ShopContract
    public final void setOfferState(OfferState offerState) {
        this.offerState = offerState;
    }

    @Override // unnamed.ShopContract
    public final void onPurchaseSuccess() {
        this.purchaseStarted = false;
        ShopData currentShopData = getCurrentShopData();
        if (currentShopData != null) {
            AnalyticsEvent2 event = new AnalyticsEvent2(currentShopData, buildProductsInfo(false), false, 12);
            this.analytics.track(event);
            // After the success event, ToolsCoroutineLambda is launched in the presenter scope,
            // and only when shop data exists.
            CoroutineBuilders.launch(this.scope, null, new ToolsCoroutineLambda(this, null, 11), 3);
        }
    }

    /**
     * Builds the analytics product string of the form {list:[...], f:...}, where f is the focused
     * product and list holds the product ids shown. focusedProduct starts from the configured
     * product key passed through StringsKt.c0.
     */
    public final String buildProductsInfo(boolean fromPopup) {
        String list;
        String id;
        Function1 configProvider = this.config.configProvider;
        ComponentHost componentHost = this.serviceLocator;
        ShopConfig shopConfig = (ShopConfig) configProvider.invoke(componentHost);
        String focusedProduct = StringsKt.c0(shopConfig.getProductKey(), ".");
        OfferState offerState = this.offerState;
        PurchasePlan purchasePlan = offerState.plan;
        List sections = offerState.sections;
        // The plan picks which offer id becomes focusedProduct and falls back to the config key
        // when that id is missing. fromPopup is tested only after BasicPlan and DiscountPlan, so a
        // popup on those plans still focuses their own product. Otherwise fromPopup selects the
        // combo id, and a missing combo id yields null instead of the fallback.
        if (purchasePlan instanceof BasicPlan) {
            ProductId productId = offerState.basicProductId;
            if (productId != null && (id = productId.getId()) != null) {
                focusedProduct = id;
            }
        } else if (purchasePlan instanceof DiscountPlan) {
            ProductId productId2 = offerState.discountProductId;
            if (productId2 != null && (id = productId2.getId()) != null) {
                focusedProduct = id;
            }
        } else if (fromPopup || (purchasePlan instanceof ComboPlan)) {
            ProductId productId3 = offerState.comboProductId;
            focusedProduct = productId3 != null ? productId3.getId() : null;
        } else if (purchasePlan instanceof ExtendedPlan) {
            ProductId productId4 = offerState.extendedProductId;
            if (productId4 != null && (id = productId4.getId()) != null) {
                focusedProduct = id;
            }
        } else if (purchasePlan instanceof SpecialPlan) {
            ProductId productId5 = offerState.specialProductId;
            if (productId5 != null && (id = productId5.getId()) != null) {
                focusedProduct = id;
            }
        }
        ToolType toolType = ToolType.SETTINGS_BANNER;
        // The list holds every distinct catalog product id for popups or combo plans and only the
        // focused product for settings-banner or screenshot tools. Otherwise it holds the offer's
        // sections, or the configured products when there are no sections.
        if (fromPopup || (offerState.plan instanceof ComboPlan)) {
            list = CollectionsKt.p(CollectionsKt.distinct(((ProductCatalog) componentHost.get(ProductCatalog.class)).getConfig().getProductIds()), ",", null, null, new ProductIdFormatter(1), 30);
        } else {
            ToolType[] toolTypes = {toolType, ToolType.SCREENSHOT};
            ShopData currentShopData = getCurrentShopData();
            if (ArraysKt.contains(toolTypes, currentShopData != null ? currentShopData.toolType : null)) {
                list = focusedProduct;
            } else if (!sections.isEmpty()) {
                list = CollectionsKt.p(sections, ",", null, null, new ProductIdFormatter(2), 30);
            } else {
                list = CollectionsKt.p(shopConfig.getProducts(), ",", null, null, new ProductIdFormatter(3), 30);
            }
        }
        // E.g. list "a,b" with focus "b" gives {list:[a,b], f:b}.
        return StringBuilders.join("{list:[", list, "], f:", focusedProduct, "}");
    }

    @Override // unnamed.ShopContract
    public final void trackPopupResult(boolean confirmed) {
        ShopData currentShopData = getCurrentShopData();
        if (currentShopData != null) {
            AnalyticsTracker analytics = this.analytics;
            if (confirmed) {
                // Popup outcomes force the ss type to SS_POPUP and use popup product info;
                // confirmation sends code 12, as purchase success does, and rejection sends code
                // 10, as dismissal does.
                analytics.track(new AnalyticsEvent2(ShopData.withSsType(currentShopData, SsType.SS_POPUP), buildProductsInfo(true), false, 12));
                return;
            }
            if (!confirmed) {
                analytics.track(new AnalyticsEvent2(ShopData.withSsType(currentShopData, SsType.SS_POPUP), buildProductsInfo(true), false, 10));
                return;
            }
            Logger5.unreachable();
        }
    }

    @Override // unnamed.ShopContract
    public final void setShopData(ShopData data) {
        // Incoming data that lacks an ssType receives the lazily computed default before it is
        // stored.
        this.shopData = data.ssType == null ? ShopData.withSsType(data, (SsType) this.defaultSsType.getValue()) : data;
    }

    @Override // unnamed.ShopContract
    public final void onDismiss(boolean shouldTrack) {
        if (shouldTrack) {
            ShopData currentShopData = getCurrentShopData();
            if (currentShopData != null) {
                this.analytics.track(new AnalyticsEvent2(currentShopData, buildProductsInfo(false), false, 10));
            }
        }
        // Billing is refreshed on every dismissal, whether or not an event was tracked.
        this.billingApi.refresh();
    }

    public final ShopData getCurrentShopData() {
        // While the offer is a popup, the returned data reports SS_POPUP as its ss type, and the
        // stored shopData field is not reassigned.
        boolean isPopup = this.offerState.isPopup;
        ShopData shopData = this.shopData;
        if (isPopup) {
            return shopData != null ? ShopData.withSsType(shopData, SsType.SS_POPUP) : shopData;
        }
        return shopData;
    }
}
