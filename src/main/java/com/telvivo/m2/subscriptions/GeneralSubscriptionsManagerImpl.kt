/*
 * Builds and runs a subscription purchase screen. Once the billing manager reports its products
 * ready, they are matched against remote config lists to form the year (trial and no-trial), month
 * and special-offer popup choices, which are published through a screen state flow. User actions
 * such as choosing a plan, switching the trial or showing the popup change that state. Purchases
 * go through the billing manager, and its purchase states are reduced to a simpler purchase state.
 * Each shop analytics event is skipped until setShopData has stored shop data, and updateStates,
 * run from init, fills the subscription fields that onTrialSwitch later reads.
 */
package com.telvivo.m2.subscriptions

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.CheckoutEvents
import com.telvivo.m2.analytics.model.PurchaseEvents
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.ProductsState
import com.telvivo.m2.billing.manager.PurchaseState
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.SpecialOfferConfig
import com.telvivo.m2.remote_config.SubscribeScreenPopupConfig
import com.telvivo.m2.remote_config.SubscriptionsScreenConfig
import com.telvivo.m2.ui.connectivity.connectivityFlow
import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.data.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * userId is used only when a real, non-simulated purchase is handed to the purchase sender.
 */
class GeneralSubscriptionsManagerImpl(
    private val context: Context,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    dispatcherProvider: DispatcherProviderImpl,
    private val userId: String,
    private val userDataRepository: UserDataRepository,
    private val remoteConfigManager: RemoteConfigManager,
    private val notificationManager: NotificationsManager,
) : GeneralSubscriptionsManager {

    /**
     * SupervisorJob keeps one failed launched job from cancelling the scope or the other jobs in
     * it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.Main)

    /**
     * Set by updateStates after products are ready. It stays null until then, or when no matching
     * product exists. The trial and no-trial year fields are the two choices onTrialSwitch moves
     * between.
     */
    private var yearTrialSubscription: Subscription.Year? = null
    private var yearNoTrialSubscription: Subscription.Year? = null
    private var monthSubscription: Subscription.Month? = null
    private var popupSubscriptions: SpecialOfferSubscriptions? = null
    /**
     * Stays null until setShopData runs, and every analytics call in this class is skipped while
     * it is null.
     */
    private var shopData: ShopData? = null

    /**
     * Holds the backing state that every method here updates; the public screenState only overlays
     * connectivity on it.
     */
    private val _screenState = MutableStateFlow(SubscriptionsScreenState())
    /**
     * Each read builds a new combined flow in scope. Until it is collected, its value is the
     * current _screenState with the stored hasInternetConnection.
     */
    override val screenState: StateFlow<SubscriptionsScreenState>
        get() = connectivityFlow(context)
            .combine(_screenState) { connectivityState, screenState ->
                val isAvailable = connectivityState.isAvailable
                // Live connectivity always replaces the hasInternetConnection snapshot that
                // updateStates stored.
                screenState.copy(hasInternetConnection = isAvailable)
            }.stateIn(
                scope, WhileUiSubscribed, _screenState.value
            )
    /**
     * Converts billing purchase states into Purchased, Error or Idle, logging analytics on the
     * way. Any other billing state becomes Idle.
     */
    override val purchaseState =
        billingManager.purchaseState.map { state ->
            when (state) {
                is PurchaseState.Purchased -> {
                    // A real purchase is reported only if the user was not premium yet. A
                    // simulated one is always processed here.
                    if (!billingManager.isPremium().value || state.isSimulated) {
                        with(state) {
                            if (!isSimulated) {
                                // Only non-simulated purchases reach the purchase sender, with the
                                // application context, product, order id and userId.
                                purchaseSender.send(
                                    context.applicationContext,
                                    product,
                                    orderId,
                                    userId
                                )
                            }
                            getShopData()?.let {
                                // substringAfterLast returns the whole id when the prefix is
                                // missing, e.g. "com.telvivo.m2.year" gives "year" and "year"
                                // stays "year".
                                val id = product.id.substringAfterLast("com.telvivo.m2.")
                                analyticsManager.logEvent(
                                    PurchaseEvents.ShopPurchase(
                                        it, getInApps(isPopup = false), id, hasTrigger = false
                                    )
                                )
                            }
                        }
                    }
                    // Runs on every Purchased state, including when the user was already premium
                    // and the reporting above was skipped.
                    notificationManager.unschedule(Notification.RewakeAfter40minAfterWT)
                    SubscriptionPurchaseState.Purchased
                }

                is PurchaseState.Error -> {
                    // Cancels, OK, unavailable items and already-owned items are treated as Idle
                    // rather than failures. Any code not listed, for example a network error code,
                    // falls to else and becomes Error.
                    val resultState = when (state.code) {
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                        BillingClient.BillingResponseCode.ERROR,
                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> SubscriptionPurchaseState.Error

                        BillingClient.BillingResponseCode.OK,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> SubscriptionPurchaseState.Idle

                        else -> SubscriptionPurchaseState.Error
                    }
                    // Both branches log FailCheckout. Error results give reason "other", and Idle
                    // results such as USER_CANCELED give reason "user".
                    val reason =
                        if (resultState == SubscriptionPurchaseState.Error) "other" else "user"
                    getShopData()?.let {
                        analyticsManager.logEvent(
                            CheckoutEvents.FailCheckout(
                                it, getInApps(isPopup = false), reason,
                                hasTrigger = false
                            )
                        )
                    }
                    resultState
                }

                else -> SubscriptionPurchaseState.Idle
            }
        }.stateIn(

            scope, WhileUiSubscribed, SubscriptionPurchaseState.Idle
        )
    /**
     * Sends purchase data for real purchases only; it is called from the purchaseState mapping
     * above.
     */
    private val purchaseSender = PurchaseSenderImpl()

    /**
     * Filled by updateStates with short ids in reversed config order. getInApps falls back to the
     * config list while it is empty.
     */
    private val productIds = ArrayList<String>()

    /**
     * updateStates starts loading products and popup settings. resetPurchaseState is then called
     * on the billing manager before this instance is used.
     */
    init {
        updateStates()
        billingManager.resetPurchaseState()
    }

    /**
     * The result has the form "{list:[a,b], f:id}". Ids in the list are cut after the last dot,
     * but month and year focus ids are kept whole. For example, a selected month
     * "com.telvivo.m2.month" with productIds [year3dtrial, month] gives
     * "{list:[year3dtrial,month], f:com.telvivo.m2.month}".
     */
    private fun getInApps(isPopup: Boolean): String {
        val subsConfig = remoteConfigManager.get<SubscriptionsScreenConfig>()
        val config = subsConfig.data
        // The config focus id is cut after its last dot, e.g. "com.telvivo.m2.year" gives "year".
        val small = config.focus.substringAfterLast(".")
        val subs = _screenState.value
        val productId: String? = when {
            // Month is checked before isPopup. A popup event while Month is selected therefore
            // still reports the month id as focus.
            subs.selectedPurchasePlan is SelectedPurchasePlan.Month -> {
                subs.monthSubscription?.productId
            }

            isPopup || subs.selectedPurchasePlan is SelectedPurchasePlan.PopupSpecialOffer -> {
                // Popup ids are shortened after the last dot, while month and year ids are kept
                // whole.
                subs.popupSubscriptions?.newSubscription?.productId?.substringAfterLast(".")
            }

            subs.selectedPurchasePlan is SelectedPurchasePlan.Year -> {
                subs.yearSubscription?.productId
            }

            else -> small
        }
        // Main-screen events from a settings banner or screenshot list only the focused id. Other
        // main-screen events list every loaded product. Popup events list the special offer
        // config, with duplicates removed.
        val list = if (!isPopup && subs.selectedPurchasePlan !is SelectedPurchasePlan.PopupSpecialOffer) {
            val source = getShopData()?.source
            if (source in listOf(ShopViewTypes.SETTINGS_BANNER, ShopViewTypes.SCREENSHOT)) {
                productId
            } else {
                if (productIds.isNotEmpty()) {
                    productIds.joinToString(",")
                } else {
                    config.list.joinToString(",") { it.substringAfterLast(".") }
                }
            }
        } else {
            remoteConfigManager.get<SpecialOfferConfig>().data.list.distinct()
                .joinToString(",") { it.substringAfterLast(".") }
        }
        return "{list:[$list], f:$productId}"
    }

    /**
     * Returns a copy with a derived ssType and leaves the stored shopData untouched. Under the
     * popup plan it is "SS_POPUP"; otherwise it is "SS" plus the config ssType, e.g. "A" gives
     * "SSA".
     */
    private fun getShopData() = if (screenState.value.selectedPurchasePlan is SelectedPurchasePlan.PopupSpecialOffer) {
        shopData?.copy(ssType = "SS_POPUP")
    } else {
        shopData?.copy(ssType = "SS" + remoteConfigManager.get<SubscriptionsScreenConfig>().ssType)
    }

    /**
     * A premium user only gets the ifPremium callback, with no billing call and no StartCheckout
     * event.
     */
    override fun makePurchase(
        activity: Activity,
        ifPremium: () -> Unit,
    ) {
        if (billingManager.isPremium().value) {
            ifPremium()
            return
        }
        val subs = _screenState.value
        // Uses the selected plan's subscription. If that subscription has not been loaded, the id
        // becomes an empty string.
        val productId = when (subs.selectedPurchasePlan) {
            SelectedPurchasePlan.Month -> subs.monthSubscription?.productId
            SelectedPurchasePlan.PopupSpecialOffer -> subs.popupSubscriptions?.newSubscription?.productId
            SelectedPurchasePlan.Year -> subs.yearSubscription?.productId
        } ?: ""
        billingManager.makePurchase(activity, productId)

        // StartCheckout is logged after the billing flow has been asked to start.
        onStartPurchase(productId)
    }


    /**
     * Buys an explicit product id. For premium users it returns at once, with no callback and no
     * event.
     */
    override fun makePurchase(
        activity: Activity,
        productId: String,
    ) {
        if (billingManager.isPremium().value) return
        billingManager.makePurchase(activity, productId)

        onStartPurchase(productId)
    }

    /**
     * Only a cancelled close logs ShopCancel; any other close logs nothing.
     */
    override fun onScreenClose(isCancelled: Boolean) {
        if (isCancelled) {
            getShopData()?.let {
                analyticsManager.logEvent(
                    PurchaseEvents.ShopCancel(
                        it, getInApps(isPopup = false), hasTrigger = false
                    )
                )
            }
        }
    }

    private fun onStartPurchase(productId: String) {
        getShopData()?.let {
            // Strips the package prefix, e.g. "com.telvivo.m2.month" gives "month". An id without
            // that prefix is kept as is.
            val id = productId.substringAfterLast("com.telvivo.m2.")
            analyticsManager.logEvent(
                CheckoutEvents.StartCheckout(
                    it, getInApps(isPopup = false), id, hasTrigger = false
                )
            )
        }
    }

    /**
     * Choosing the popup offer leaves selectedMainPurchasePlan as it was, so
     * updatePopupVisibility(false) can restore that plan later.
     */
    override fun onSubscriptionChange(selectedPlan: SelectedPurchasePlan) {
        _screenState.update {
            val main = if (selectedPlan is SelectedPurchasePlan.PopupSpecialOffer) {
                it.selectedMainPurchasePlan
            } else {
                selectedPlan
            }
            it.copy(
                selectedPurchasePlan = selectedPlan,
                selectedMainPurchasePlan = main
            )
        }
    }

    /**
     * If the shown year has a trial, it switches to the no-trial year; otherwise, including when
     * none is shown, it switches to the trial year. The result may be null if that variant was
     * never loaded.
     */
    override fun onTrialSwitch() {
        _screenState.update {
            val new = when (it.yearSubscription?.trialEnabled == true) {
                true -> yearNoTrialSubscription
                false -> yearTrialSubscription
            }
            it.copy(yearSubscription = new)
        }
    }

    /**
     * Logs ShopView, then updates view counters in the background. Nothing happens at all while
     * shopData is null.
     */
    override fun screenShown() {
        getShopData()?.let {
            analyticsManager.logEvent(
                PurchaseEvents.ShopView(
                    it, getInApps(isPopup = false), hasTrigger = false
                )
            )
            scope.launchWithExceptionHandler {
                val userData = userDataRepository.userDataStream.first()
                // Uses the count from before this view. For example, on the third view ssViewCount
                // is 2, so the current session is stored if none was stored yet (0), and the count
                // then becomes 3.
                if (userData.ssViewCount >= 2 && userData.specialOfferRequirementsReachedSession == 0) {
                    userDataRepository.setSORequirementsReachedSession(userData.sessionCount)
                }
                userDataRepository.increaseSSViewCount()
            }
        }
    }

    /**
     * Only a plain "SS" type gets the config suffix. Any other type is stored unchanged.
     */
    override fun setShopData(data: ShopData) {
        shopData = when (data.ssType == "SS") {
            true -> data.copy(ssType = "SS" + remoteConfigManager.get<SubscriptionsScreenConfig>().ssType)
            false -> data
        }
    }

    override fun updatePopupVisibility(visible: Boolean) {
        // Reads the state before the update below, so the popup is marked as shown only when a
        // visible popup is being hidden.
        if (_screenState.value.showPopup && !visible) {
            scope.launch {
                userDataRepository.popupShown()
            }
        }
        // Showing the popup selects the special offer plan, and hiding it goes back to the saved
        // main plan.
        _screenState.update {
            val purchasePlan = when (visible) {
                true -> SelectedPurchasePlan.PopupSpecialOffer
                false -> it.selectedMainPurchasePlan
            }
            it.copy(selectedPurchasePlan = purchasePlan, showPopup = visible)
        }
        // Both events use "SS_POPUP" and the popup product list, whatever plan getShopData sees
        // after the update.
        getShopData()?.let {
            when (visible) {
                true -> {
                    analyticsManager.logEvent(
                        PurchaseEvents.ShopView(
                            it.copy(ssType = "SS_POPUP"), getInApps(isPopup = true), hasTrigger = false
                        )
                    )
                }

                false -> {
                    analyticsManager.logEvent(
                        PurchaseEvents.ShopCancel(
                            it.copy(ssType = "SS_POPUP"), getInApps(isPopup = true),
                            hasTrigger = false
                        )
                    )
                }
            }
        }
    }

    /**
     * Refreshes billing, then waits for the first Ready products state. If the flow ends without
     * one, the coroutine returns and the state is left as it was.
     */
    override fun updateStates() {
        billingManager.updateStates()
        scope.launchWithExceptionHandler {
            val readyState = billingManager.productsState
                .firstOrNull { it is ProductsState.Ready } as? ProductsState.Ready
                ?: return@launchWithExceptionHandler
            val config = remoteConfigManager.get<SubscriptionsScreenConfig>()
            val data = config.data
            val ssType = remoteConfigManager.get<SubscriptionsScreenConfig>().ssType
            // The popup is allowed only when config enables it and the user has not seen it yet.
            // It is also allowed when no user data is emitted.
            val popupVisible = if (remoteConfigManager.get<SubscribeScreenPopupConfig>().getEnabled()) {
                val userData = userDataRepository.userDataStream.firstOrNull()
                userData == null || !userData.isPopupShown
            } else false
            // Walks the config list in reverse order. Keys with no ready product are dropped.
            val subscriptionList =
                data.list.reversed().mapNotNull { key -> readyState.products[key]?.toSubscription() }
            // Each year subscription gets a save percent computed against the month price, but
            // only if a month product exists.
            val monthlySubscription = subscriptionList.firstOrNull { it is Subscription.Month }
            if (monthlySubscription != null) {
                val monthlyPrice = monthlySubscription.price
                subscriptionList
                    .filterIsInstance<Subscription.Year>()
                    .forEach { it.calculateAndSetSavePercent(monthlyPrice) }
            }
            val specialOfferConfig = remoteConfigManager.get<SpecialOfferConfig>()
            val specialOfferData = specialOfferConfig.data
            val specialOfferList = specialOfferData.list.reversed()
                .mapNotNull { key -> readyState.products[key]?.toPopupOffer(
                    specialOfferData.focus) }
            // Because the list is reversed, the New and Old offers listed last in the config are
            // the ones kept.
            popupSubscriptions = SpecialOfferSubscriptions(
                newSubscription = specialOfferList
                    .firstOrNull { it is SpecialOffer.New } as? SpecialOffer.New,
                oldSubscription = specialOfferList
                    .firstOrNull { it is SpecialOffer.Old } as? SpecialOffer.Old
            )
            // As with the offers, the last matching year or month entry in the config wins when
            // several match.
            yearTrialSubscription = subscriptionList.firstOrNull { it is Subscription.Year &&
                it.trialEnabled } as? Subscription.Year
            yearNoTrialSubscription = subscriptionList.firstOrNull { it is Subscription.Year &&
                !it.trialEnabled } as? Subscription.Year
            monthSubscription = subscriptionList
                .firstOrNull { it is Subscription.Month } as? Subscription.Month
            // The ids are kept in reversed config order and cut after the last dot, e.g.
            // "com.telvivo.m2.month" becomes "month".
            productIds.clear()
            productIds.addAll(
                subscriptionList.map { it.productId.substringAfterLast(".") }
            )
            // The trial year is found by the substring "year3dtrial". The no-trial year and month
            // are found through their own id checks.
            val yearTrialProduct = data.list.firstOrNull { it.contains("year3dtrial") }
            val yearNoTrialProduct = data.list.firstOrNull { it.isYearNoTrialSubscription() }
            val monthProduct = data.list.firstOrNull { it.isMonthSubscription() }
            val focus = data.focus
            // The focused product decides the preselected plan and which year subscription is shown
            val (isYearSelected, isTrialSelected) = when (focus) {
                yearTrialProduct -> true to true
                yearNoTrialProduct -> true to false
                monthProduct -> false to false
                else -> true to true
            }
            // true/true (trial focus) shows the trial year, and true/false shows the no-trial
            // year. false/false (month focus) also shows the trial year.
            val yearSubscription = when {
                isYearSelected == isTrialSelected -> yearTrialSubscription
                else -> yearNoTrialSubscription
            }
            val selectedPlan = when {
                isYearSelected -> SelectedPurchasePlan.Year
                else -> SelectedPurchasePlan.Month
            }
            val selectedMainPlan = when {
                isYearSelected -> SelectedPurchasePlan.Year
                else -> SelectedPurchasePlan.Month
            }
            // showPopup stays true only if it already was and the popup is still allowed, so this
            // update never opens the popup itself. Connectivity is taken once from the first
            // emission.
            _screenState.update {
                it.copy(
                    hasInternetConnection = connectivityFlow(context).firstOrNull() is
                            InternetConnectionState.Available,
                    yearSubscription = yearSubscription,
                    monthSubscription = monthSubscription,
                    popupSubscriptions = popupSubscriptions,
                    selectedPurchasePlan = selectedPlan,
                    selectedMainPurchasePlan = selectedMainPlan,
                    showPopup = popupVisible && it.showPopup,
                    ssType = ssType,
                    popupEnabled = popupVisible,
                    enableTrialSwitch = yearNoTrialSubscription != null
                )
            }
        }
    }
}
