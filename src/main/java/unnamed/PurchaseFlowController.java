/*
 * Drives a purchase flow over a billing session. The constructor builds a coroutine scope on the
 * main dispatcher, exposes the session's results as a state flow and refreshes the session. show
 * either runs the given action when the session is already active or starts a purchase and marks a
 * show pending, which onDismissed clears. Once shop data is set, show, onDismissed and
 * onVisibilityChanged also launch coroutine tasks in the scope; without it they launch none.
 * onDestroy releases the session.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telvivo.m2.model.items.ShopData;

import kotlin.jvm.functions.Function0;

public final class PurchaseFlowController implements PurchaseFlow {
    public final Context context;
    public final BillingApi session;
    public final Tracker tracker;
    public final StateHolder2 dispatcherProvider;
    public final FeatureFlags repository;
    public final DispatcherProvider dispatchers;
    public final ScopeHandle scope;
    public final JobBoundStateFlow resultState;
    public final PurchaseEventLogger pendingQueue;
    public ProductId callback;
    public boolean pendingShow;
    public ShopData shopData;

    public PurchaseFlowController(Context context, BillingApi session, Tracker tracker,
                                  StateHolder2 dispatcherProvider, FeatureFlags repository,
                                  DispatcherProvider dispatchers) {
        this.context = context;
        this.session = session;
        this.tracker = tracker;
        this.dispatcherProvider = dispatcherProvider;
        this.repository = repository;
        this.dispatchers = dispatchers;

        // Joins a new context element with the main dispatcher, so tasks launched in this scope
        // use the main dispatcher.
        this.scope = ScopeFactory.create(kotlin.coroutines.f.d(ContextElements.create(),
                dispatchers.getMain()));

        // Session results pass through a SwitchingFlow bound to this controller and are held as a
        // state flow in scope, starting from EmptyState.
        this.resultState = FlowUtils.toStateFlow(
                new SwitchingFlow(21, session.getResults(), this),
                scope,
                StartModes.DEFAULT,
                EmptyState.INSTANCE);

        this.pendingQueue = new PurchaseEventLogger();
        // Refresh is requested only after the scope and result flow are built.
        session.refresh();
    }

    public static final String formatState(PurchaseFlowController controller) {
        ProductId id = controller.callback;
        String value = id != null ? id.serialize() : null;
        // Both slots carry the same serialized callback id; with no callback set, null is passed
        // for each.
        return StringBuilders.concat("{list:[", value, "], f:", value, "}");
    }

    @Override
    public final void onDestroy() {
        session.release();
    }

    @Override
    public final void setCallback(ProductId f) {
        callback = f;
    }

    @Override
    public final void show(Activity activity, ProductId list, Function0 f) {
        // getClass throws NullPointerException on a null list before any session call.
        list.getClass();
        // Unboxing requires the active-state flow to hold a non-null Boolean.
        boolean isActive = ((Boolean) session.getActiveState().getValue()).booleanValue();
        // When the session is already active, f runs at once and no purchase starts; f must be a
        // ShowAction or the cast fails.
        if (isActive) {
            ((ShowAction) f).invoke();
        } else {
            // pendingShow is set before the purchase starts and is cleared only by onDismissed.
            pendingShow = true;
            session.startPurchase(activity, list);

            // Copying the field to a local keeps the null check and the launched task on the same
            // instance.
            ShopData data = shopData;
            if (data != null) {
                MultiTaskSuspendLambda task = new MultiTaskSuspendLambda(
                        this, data, list, null, 21);
                CoroutineBuilders.launch(scope, null, task, 3);
            }
        }
    }

    @Override
    public final JobBoundStateFlow getResultState() {
        return resultState;
    }

    @Override
    public final void onDismissed() {
        pendingShow = false;
        ShopData data = shopData;
        if (data != null) {
            MultiSiteSuspendLambda task  = new MultiSiteSuspendLambda(
                    this, data, null, 0);
            CoroutineBuilders.launch(scope, null, task, 3);
        }
    }

    @Override
    public final void setShopData(ShopData data) {
        shopData = data;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // Tasks launch only when the view becomes visible, but the session is refreshed on every
        // change.
        if (isVisible) {
            ShopData data = shopData;
            if (data != null) {
                CoroutineTask3 task = new CoroutineTask3(this, data, null, 21);
                CoroutineBuilders.launch(scope, null, task, 3);
            }
        }
        session.refresh();
    }
}
