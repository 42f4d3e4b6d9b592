/*
 * Turns the billing manager's product catalogue and purchase results into subscription screen
 * state and checkout analytics. The private `_screenState` is combined with connectivity into
 * `screenState`, and falls back to a default state while offline. `updateStates` waits for a ready
 * product list and then fills the cached year, month and popup subscriptions, which the plan and
 * trial switches and `makePurchase` read later. `purchaseState` maps billing results to Purchased,
 * Idle or Error and logs purchase or failed-checout events. Every event carries `getShopData` and
 * the `getInApps` summary.
 */
package com.telvivo.m2.subscriptions

import android.app.Activity
import android.content.Context
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.CheckoutEvents
import com.telvivo.m2.analytics.model.PurchaseEvents
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.billing.manager.ProductsState
import com.telvivo.m2.billing.manager.PurchaseState
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.SpecialOfferConfig
import com.telvivo.m2.remote_config.SubscribeScreenPopupConfig
import com.telvivo.m2.remote_config.SubscriptionsScreenConfig
import com.telvivo.m2.remote_config.WtSubscriptionsConfig
import com.telvivo.m2.ui.connectivity.connectivityFlow
import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WtSubscriptionsManagerImpl(
    private val context: Context,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    dispatcherProvider: DispatcherProviderImpl,
    private val userId: String,
    private val userDataRepository: UserDataRepository,
    private val remoteConfigManager: RemoteConfigManager,
    private val notificationsManager: NotificationsManager
) : GeneralSubscriptionsManager {

    /**
     * Runs on the Main dispatcher. The SupervisorJob keeps one failing child coroutine from
     * cancelling the others or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.Main)

    private val _screenState = MutableStateFlow(SubscriptionsScreenState())
    /**
     * While the network is unavailable, subscribers see a fresh default
     * `SubscriptionsScreenState`, whatever `_screenState` holds. The real state comes back once
     * connectivity returns.
     */
    override val screenState = connectivityFlow(context).combine(_screenState) { network, screenState ->
        if (!network.isAvailable) SubscriptionsScreenState()
        else screenState
    }.stateIn(scope, WhileUiSubscribed, SubscriptionsScreenState())

    /**
     * These caches are filled only by `updateStates`. `onTrialSwitch` swaps between the two year
     * variants, and the screen state holds whichever one is active.
     */
    private var yearTrialSubscription: Subscription.Year? = null
    private var yearNoTrialSubscription: Subscription.Year? = null
    private var monthSubscription: Subscription.Month? = null
    private var popupSubscriptions: SpecialOfferSubscriptions? = null

    override val purchaseState = billingManager.purchaseState
        .map { when (it) {
            is PurchaseState.Purchased -> {
                // Needs the injected BillingManager to be a BillingManagerImpl. The purchase is
                // sent and logged when the user is not yet premium, or when the purchase is
                // simulated.
                if (!(billingManager as BillingManagerImpl).isPremium().value || it.isSimulated) {
                    val product = it.product
                    val orderId = it.orderId
                    // Simulated purchases are logged to analytics but never sent through
                    // `purchaseSender`.
                    if (!it.isSimulated) {
                        purchaseSender.send(context.applicationContext, product, orderId, userId)
                    }
                    getShopData()?.let { shopData ->
                        analyticsManager.logEvent(
                            PurchaseEvents.ShopPurchase(
                                shopData,
                                getInApps(false),
                                product.id.substringAfterLast("com.telvivo.m2."),
                                false
                            )
                        )
                    }
                }
                // Runs for every Purchased result, including when the user was already premium.
                notificationsManager.unschedule(Notification.RewakeAfter40minAfterWT)
                SubscriptionPurchaseState.Purchased
            }

            is PurchaseState.Error -> when (
                when (it.code) {
                    // Codes 0, 1, 4 and 7 become Idle and are logged with reason "user". Every
                    // other code, listed or not, becomes Error and is logged with reason "other".
                    0, 1, 4, 7 -> SubscriptionPurchaseState.Idle
                    -2, -1, 2, 3, 5, 6, 8 -> SubscriptionPurchaseState.Error
                    else -> SubscriptionPurchaseState.Error
                }
            ) {
                SubscriptionPurchaseState.Error -> {
                    getShopData()?.let { data ->
                        analyticsManager.logEvent(
                            CheckoutEvents.FailCheckout(
                                data,
                                getInApps(false),
                                "other",
                                false
                            )
                        )
                    }
                    SubscriptionPurchaseState.Error
                }

                SubscriptionPurchaseState.Idle -> {
                    getShopData()?.let { data ->
                        analyticsManager.logEvent(
                            CheckoutEvents.FailCheckout(
                                data,
                                getInApps(false),
                                "user",
                                false
                            )
                        )
                    }
                    SubscriptionPurchaseState.Idle
                }
                else -> SubscriptionPurchaseState.Idle
            }

            else -> SubscriptionPurchaseState.Idle
        } }
        .stateIn(scope, WhileUiSubscribed, SubscriptionPurchaseState.Idle)

    /**
     * Declared after `purchaseState`, but it is only read inside the map lambda, which runs when
     * the flow is collected.
     */
    private val purchaseSender = PurchaseSenderImpl()

    private var shopData: ShopData? = null

    /**
     * Holds the product id suffixes after the last dot, in the order of the reversed config list.
     * `updateStates` rebuilds it, and `getInApps` prefers it over the raw config list.
     */
    private val productIds = mutableListOf<String>()

    /**
     * Starts catalogue loading and clears the billing purchase state at construction.
     */
    init {
        updateStates()
        (billingManager as BillingManagerImpl).resetPurchaseState()
    }

    /**
     * Returns a copy whose `ssType` tells which screen is active: "SS_POPUP" while the popup offer
     * is selected, otherwise "SS" followed by the SubscriptionsScreenConfig ssType. Returns null
     * until `setShopData` has been called.
     */
    fun getShopData() = if (screenState.value.selectedPurchasePlan is SelectedPurchasePlan.PopupSpecialOffer) {
        shopData?.copy(ssType = "SS_POPUP")
    } else {
        shopData?.copy(ssType = "SS" + remoteConfigManager.get<SubscriptionsScreenConfig>().ssType)
    }

    /**
     * Only the exact value "SS" gets the WtSubscriptionsConfig suffix. For example, "SS" with a
     * config ssType of "2" becomes "SS2", and any other value is stored unchanged.
     */
    override fun setShopData(data: ShopData) {
        shopData = if (data.ssType == "SS") {
            data.copy(
                ssType = "SS" + remoteConfigManager.get<WtSubscriptionsConfig>().ssType
            )
        } else {
            data
        }
    }

    /**
     * Premium users get the `ifPremium` callback and no purchase. Otherwise the product comes from
     * the selected plan's cached subscription. If that cache is still null, an empty id is passed
     * on.
     */
    override fun makePurchase(activity: Activity, ifPremium: () -> Unit) {
        if ((billingManager as BillingManagerImpl).isPremium().value) {
            ifPremium()
            return
        }
        val productId = with(screenState.value) {
            when (selectedPurchasePlan) {
                SelectedPurchasePlan.Month -> monthSubscription?.productId
                SelectedPurchasePlan.PopupSpecialOffer -> popupSubscriptions?.newSubscription?.productId
                // Inside `with`, this is the screen state's current year subscription, trial or
                // not, not one of the class fields.
                SelectedPurchasePlan.Year -> yearSubscription?.productId
            }
        } ?: ""
        billingManager.makePurchase(activity, productId)
        onStartPurchase(productId)
    }

    /**
     * Unlike the other overload, this one returns silently for premium users.
     */
    override fun makePurchase(activity: Activity, productId: String) {
        if ((billingManager as BillingManagerImpl).isPremium().value) {
            return
        }
        billingManager.makePurchase(activity, productId)
        onStartPurchase(productId)
    }

    /**
     * The cancel event is logged only when `isCancelled` is true. The billing purchase state is
     * reset in both cases.
     */
    override fun onScreenClose(isCancelled: Boolean) {
        if (isCancelled) {
            getShopData()?.let { data ->
                analyticsManager.logEvent(
                    PurchaseEvents.ShopCancel(
                        data,
                        getInApps(false),
                        false
                    )
                )
            }
        }
        (billingManager as BillingManagerImpl).resetPurchaseState()
    }

    /**
     * Analytics receive the product id with everything up to its last "com.telvivo.m2." removed.
     */
    private fun onStartPurchase(productId: String) {
        getShopData()?.let { data ->
            analyticsManager.logEvent(
                CheckoutEvents.StartCheckout(
                    data,
                    getInApps(false),
                    productId.substringAfterLast("com.telvivo.m2."),
                    false
                )
            )
        }
    }

    /**
     * A popup selection keeps the last main plan, so closing the popup can restore it. Any other
     * plan becomes both the selected and the main plan. The compareAndSet loop retries until no
     * concurrent write lands between the read and the write.
     */
    override fun onSubscriptionChange(selectedPlan: SelectedPurchasePlan) {
        while (true) {
            val oldState = _screenState.value
            val newSelectedMainPurchasePlan = when (selectedPlan) {
                is SelectedPurchasePlan.PopupSpecialOffer -> oldState.selectedMainPurchasePlan
                else -> selectedPlan
            }
            if (_screenState.compareAndSet(
                    oldState,
                    oldState.copy(
                        selectedPurchasePlan = selectedPlan,
                        selectedMainPurchasePlan = newSelectedMainPurchasePlan,
                    )
                )
            ) {
                break
            }
        }
    }

    /**
     * Toggles from the trial year subscription to the no-trial one, or back. If no year
     * subscription is shown, or the shown one has no trial, the trial variant is chosen. The new
     * value can be null if `updateStates` has not cached that variant.
     */
    override fun onTrialSwitch() {
        while (true) {
            val oldState = _screenState.value
            val oldYearSubscription = oldState.yearSubscription
            if (_screenState.compareAndSet(
                    oldState,
                    oldState.copy(
                        yearSubscription = if (oldYearSubscription?.trialEnabled == true) {
                            yearNoTrialSubscription
                        } else {
                            yearTrialSubscription
                        }
                    )
                )
            ) {
                break
            }
        }
    }

    /**
     * Does nothing until shop data is set. Otherwise it logs the view, then updates the view
     * counter in the repository.
     */
    override fun screenShown() {
        getShopData()?.let { shopData ->
            analyticsManager.logEvent(
                PurchaseEvents.ShopView(shopData, getInApps(false), false)
            )
            scope.launchWithExceptionHandler {
                val userData = userDataRepository.userDataStream.first()
                val ssViewCount = userData.ssViewCount
                // Uses the count from before this view is added. So on the third view (count 2)
                // the current session is recorded, but only if no session has been stored yet (0).
                if (ssViewCount >= 2 && userData.specialOfferRequirementsReachedSession == 0) {
                    userDataRepository.setSORequirementsReachedSession(userData.sessionCount)
                }
                userDataRepository.increaseSSViewCount()
            }
        }
    }

    override fun updatePopupVisibility(show: Boolean) {
        // Marks the popup as shown in the repository only on a real transition from visible to
        // hidden.
        if (_screenState.value.showPopup && !show) {
            scope.launch { userDataRepository.popupShown() }
        }
        while (true) {
            val oldState = _screenState.value
            // Showing selects the popup offer. Hiding restores the main plan saved by
            // `onSubscriptionChange`.
            val selectedPurchasePlan = if (show) SelectedPurchasePlan.PopupSpecialOffer else oldState.selectedMainPurchasePlan
            if (_screenState.compareAndSet(
                    oldState,
                    oldState.copy(
                        selectedPurchasePlan = selectedPurchasePlan,
                        showPopup = show,
                    )
                )
            ) {
                break
            }
        }
        // Both branches tag the event as "SS_POPUP" and build the product list from the popup's
        // special offer config.
        getShopData()?.let { data ->
            if (show) {
                analyticsManager.logEvent(
                    PurchaseEvents.ShopView(
                        data.copy(ssType = "SS_POPUP"),
                        getInApps(true),
                        false
                    )
                )
            } else {
                analyticsManager.logEvent(
                    PurchaseEvents.ShopCancel(
                        data.copy(ssType = "SS_POPUP"),
                        getInApps(true),
                        false
                    )
                )
            }
        }
    }

    /**
     * Builds a string like "{list:[month,year], f:...}". Month and year focus use the full product
     * id of the shown subscription. Popup focus uses the id suffix after the last dot. When no
     * plan branch applies, the config focus suffix is used. A null subscription gives "f:null".
     */
    private fun getInApps(showPopup: Boolean): String {
        val inAppsConfig = remoteConfigManager.get<WtSubscriptionsConfig>()
            .data
        val screenState = screenState.value
        val focus = when {
            screenState.selectedPurchasePlan is SelectedPurchasePlan.Month -> screenState.monthSubscription?.productId
            showPopup || screenState.selectedPurchasePlan is SelectedPurchasePlan.PopupSpecialOffer ->
                screenState.popupSubscriptions?.newSubscription?.productId?.substringAfterLast(".")
            screenState.selectedPurchasePlan is SelectedPurchasePlan.Year -> screenState.yearSubscription?.productId
            else -> inAppsConfig.focus.substringAfterLast(".")
        }
        // Popup lists come from the special offer config with duplicates removed. Other lists use
        // the loaded `productIds` when there are any, and the WT config list otherwise.
        val list = if (showPopup || screenState.selectedPurchasePlan is SelectedPurchasePlan.PopupSpecialOffer) {
            remoteConfigManager.get<SpecialOfferConfig>().data.list.distinct().joinToString(",") { it.substringAfterLast(".") }
        } else {
            if (productIds.isNotEmpty()) {
                productIds.joinToString(",")
            } else {
                inAppsConfig.list.joinToString(",") { it.substringAfterLast(".") }
            }
        }
        return "{list:[$list], f:$focus}"
    }

    /**
     * Asks the billing manager to refresh, then waits in the scope for the first Ready products
     * state. If the flow ends without one, nothing changes.
     */
    override fun updateStates() {
        (billingManager as BillingManagerImpl).updateStates()
        scope.launchWithExceptionHandler {
            val state = billingManager.productsState.firstOrNull { it is ProductsState.Ready }
                ?: return@launchWithExceptionHandler
            state as ProductsState.Ready
            val inAppsConfig = remoteConfigManager.get<WtSubscriptionsConfig>().data
            val locationId = remoteConfigManager.get<WtSubscriptionsConfig>().ssType
            val isSubscribeScreenPopupEnabled = remoteConfigManager.get<SubscribeScreenPopupConfig>().getEnabled()
            // When the subscribe-screen popup is disabled, it is treated as already shown, so the
            // popup stays disabled below.
            val isPopupShown = !isSubscribeScreenPopupEnabled || (userDataRepository.userDataStream.firstOrNull()?.isPopupShown ?: false)

            val specialOfferConfig = remoteConfigManager.get<SpecialOfferConfig>().data
            // The list is reversed and ids with no loaded product are dropped, so `firstOrNull`
            // below picks the last matching New or Old offer in config order.
            val specialOffers = specialOfferConfig.list.reversed().mapNotNull { item ->
                state.products[item]?.toPopupOffer(
                    specialOfferConfig.focus
                )
            }
            popupSubscriptions = SpecialOfferSubscriptions(
                newSubscription = specialOffers.filterIsInstance<SpecialOffer.New>().firstOrNull(),
                oldSubscription = specialOffers.filterIsInstance<SpecialOffer.Old>().firstOrNull()
            )

            val subscriptions = inAppsConfig.list.reversed()
                .mapNotNull {
                    state.products[it]?.toSubscription()
                }
            // The save percent is set only when a month product exists. Every year subscription is
            // then compared against that month price.
            subscriptions.firstOrNull { subscription ->
                subscription is Subscription.Month
            }?.let { monthSubscription ->
                val pricePerMonth = monthSubscription.price
                subscriptions.filterIsInstance<Subscription.Year>()
                    .forEach { yearSubscription ->
                        yearSubscription.calculateAndSetSavePercent(pricePerMonth)
                    }
            }

            yearTrialSubscription =
                subscriptions.filterIsInstance<Subscription.Year>().firstOrNull {
                    it.trialEnabled
                }
            yearNoTrialSubscription =
                subscriptions.filterIsInstance<Subscription.Year>().firstOrNull {
                    !it.trialEnabled
                }
            monthSubscription =
                subscriptions.filterIsInstance<Subscription.Month>().firstOrNull()
            productIds.run {
                clear()
                addAll(subscriptions.map { it.productId.substringAfterLast(".") })
            }
            // These are the config ids that `inAppsConfig.focus` is matched against, to choose the
            // initial plan and year variant.
            val yearTrial = inAppsConfig.list.firstOrNull { it.contains("year3dtrial") }
            val yearNoTrial = inAppsConfig.list.firstOrNull { it.isYearNoTrialSubscription() }
            val month = inAppsConfig.list.firstOrNull { it.isMonthSubscription() }
            val (selectedPlan, selectedYearPlan) = when (inAppsConfig.focus) {
                yearTrial -> SelectedPurchasePlan.Year to true
                yearNoTrial -> SelectedPurchasePlan.Year to false
                month -> SelectedPurchasePlan.Month to false
                else -> SelectedPurchasePlan.Year to true
            }
            // Traced: Year with true picks the trial year, Year with false picks the no-trial
            // year, and Month with false (false == false) picks the trial year. The fallback case
            // is Year with true, which picks the trial year.
            val selectedYearSub = if ((selectedPlan == SelectedPurchasePlan.Year) == selectedYearPlan) {
                yearTrialSubscription
            } else {
                yearNoTrialSubscription
            }
            // Replaces the whole state instead of copying it. `showPopup` survives only if the
            // popup was already visible and is not yet marked as shown. `hasInternetConnection` is
            // the first value read from a new connectivity flow.
            while (true) {
                val oldState = _screenState.value
                if (_screenState.compareAndSet(
                        oldState,
                        SubscriptionsScreenState(
                            yearSubscription = selectedYearSub,
                            monthSubscription = monthSubscription,
                            popupSubscriptions = popupSubscriptions,
                            selectedPurchasePlan = selectedPlan,
                            selectedMainPurchasePlan = selectedPlan,
                            showPopup = !isPopupShown && oldState.showPopup,
                            ssType = locationId,
                            popupEnabled = !isPopupShown,
                            hasInternetConnection = connectivityFlow(context).firstOrNull() is InternetConnectionState.Available,
                            enableTrialSwitch = yearNoTrialSubscription != null
                        )
                    )
                ) {
                    break
                }
            }
        }
    }
}
