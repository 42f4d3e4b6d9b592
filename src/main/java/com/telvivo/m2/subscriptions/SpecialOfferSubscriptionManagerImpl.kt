/*
 * Turns billing products and a remote config into a special-offer screen state, starts the
 * purchase of the focus product, and maps billing purchase results into a simpler state for the
 * UI. initScreenState waits for products, builds the offers and fills both _screenState and
 * productIdFlow. Every analytics event first suspends in getInApps until productIdFlow has a
 * value, so no event is logged before the offers are built. Events are logged only after
 * setShopData has been called; until then shopData is null and each logging step is skipped.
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
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.SpecialOfferConfig
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@Suppress("OPT_IN_USAGE")
internal class SpecialOfferSubscriptionManagerImpl(
    private val context: Context,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    private val userId: String,
    private val userDataRepository: UserDataRepository,
    private val remoteConfigManager: RemoteConfigManager
) :
    SpecialOfferSubscriptionManager {

    /**
     * Set by initScreenState to the first non-focus offer it finds; updateStates rebuilds it.
     */
    private var monthSubscription: SpecialOffer.Old? = null
    /**
     * Set by initScreenState to the offer whose id equals the config focus.
     */
    private var newSubscription: SpecialOffer.New? = null

    // Formats amounts to at most two decimals, rounding down
    private val df = DecimalFormat("#.##").apply {
        roundingMode = RoundingMode.DOWN
    }

    private val dispatcherProvider = DispatcherProviderImpl()

    /**
     * SupervisorJob keeps one failing child, such as a single analytics job, from cancelling the
     * rest of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.Main)

    /**
     * Both offers stay null until products are ready and initScreenState has run.
     */
    private val _screenState = MutableStateFlow(SpecialOfferSubscriptions(null, null))

    override val screenState: StateFlow<SpecialOfferSubscriptions>
        get() = _screenState.asStateFlow()

    /**
     * Each upstream emission is mapped once for the shared flow, so the send and log side effects
     * run per emission, not per collector.
     */
    override val purchaseState: StateFlow<SubscriptionPurchaseState> = billingManager
        .purchaseState
        .map {
            when (it) {
                is PurchaseState.Error -> {
                    // Codes listed here are reported to the UI as failures; any code not listed
                    // anywhere also falls to Error.
                    val error = when (it.code) {
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                        BillingClient.BillingResponseCode.ERROR,
                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> SubscriptionPurchaseState.Error

                        // These codes leave the UI Idle even though they arrive as
                        // PurchaseState.Error, so a user cancel does not show an error.
                        BillingClient.BillingResponseCode.OK,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                        -> SubscriptionPurchaseState.Idle

                        else -> SubscriptionPurchaseState.Error
                    }
                    // USER_CANCELED maps to Idle, so it is logged as "user"; SERVICE_DISCONNECTED
                    // maps to Error, so it is logged as "other".
                    val failMessage = if (error == SubscriptionPurchaseState.Error) "other" else "user"
                    shopData?.let { ShopData ->
                        scope.launchWithExceptionHandler {
                            analyticsManager.logEvent(
                                CheckoutEvents.FailCheckout(
                                    shopData = ShopData,
                                    inApps = getInApps(),
                                    failType = failMessage,
                                    hasTrigger = true
                                )
                            )
                        }
                    }
                    error
                }

                is PurchaseState.Purchased -> {
                    val product = it.product
                    val orderId = it.orderId
                    // Simulated purchases are not sent through purchaseSender but are still logged
                    // and still reported as Purchased.
                    if (!it.isSimulated) {
                        purchaseSender.send(context.applicationContext, product, orderId, userId)
                    }
                    shopData?.let { ShopData ->
                        scope.launchWithExceptionHandler {
                            analyticsManager.logEvent(
                                PurchaseEvents.ShopPurchase(
                                    shopData = ShopData,
                                    inApps = getInApps(),
                                    inAppId = product.id.substringAfterLast("com.telvivo.m2."),
                                    hasTrigger = true
                                )
                            )
                        }
                    }
                    SubscriptionPurchaseState.Purchased
                }

                else -> {
                    SubscriptionPurchaseState.Idle
                }
            }
        }
        .stateIn(scope, WhileUiSubscribed, SubscriptionPurchaseState.Idle)

    private val purchaseSender = PurchaseSenderImpl()

    /**
     * Holds the focus product id after its last dot; getInApps waits on it.
     */
    private val productIdFlow = MutableStateFlow<String?>(null)

    init {
        // The Immediate dispatcher lets initScreenState begin at once if products are already
        // Ready.
        scope.launchWithExceptionHandler(dispatcherProvider.Immediate) {
            initScreenState()
        }
        billingManager.resetPurchaseState()
    }

    /**
     * Suspends until initScreenState has set a focus product id. If the config has no matching
     * focus product, every analytics job waiting here stays suspended. Example: id
     * "com.telvivo.m2.year" gives "{list:[year], f:year}".
     */
    private suspend fun getInApps(): String {
        val inApps = productIdFlow.filterNotNull().first()
        return "{list:[$inApps], f:$inApps}"
    }

    private suspend fun initScreenState() {
        // Suspends until a Ready value arrives; if the flow completes without one, the result is
        // null and the screen state is never filled.
        val productsState = billingManager.productsState.firstOrNull {
            it is ProductsState.Ready
        }
        productsState?.let {
            val data = it as ProductsState.Ready
            // config.list gives the order of product ids and config.focus names the one shown as
            // the new offer.
            val configData = remoteConfigManager.get(SpecialOfferConfig::class.java).data
            // Ids missing from the loaded products are dropped. Reversing the list means the last
            // non-focus id in the config becomes the Old offer: for list [a, b, focus], the order
            // is focus, b, a and b is chosen.
            val offers = configData.list.reversed().mapNotNull { productId ->
                data.products[productId]?.let { product ->
                    val localized = product.currencyCode
                    // The price text is the currency symbol followed by normalPrice(), for either
                    // offer type.
                    if (product.id == configData.focus) {
                        SpecialOffer.New(
                            product.id,
                            "${Currency.getInstance(localized).symbol}${product.normalPrice()}"
                        )
                    } else {
                        SpecialOffer.Old(
                            product.id,
                            "${Currency.getInstance(localized).symbol}${product.normalPrice()}"
                        )
                    }
                }
            }
            // Only the first New and the first Old are kept; any other offers are discarded.
            newSubscription = offers.find { it is SpecialOffer.New } as? SpecialOffer.New
            monthSubscription = offers.find { it is SpecialOffer.Old } as? SpecialOffer.Old

            // With no focus product this writes null, so getInApps and every analytics job waiting
            // on it stay suspended.
            productIdFlow.update { newSubscription?.productId?.substringAfterLast(".") }
            _screenState.update {
                SpecialOfferSubscriptions(
                    newSubscription = newSubscription,
                    oldSubscription = monthSubscription
                )
            }
        }
    }

    override fun makePurchase(activity: Activity) {
        // If the screen state is not loaded yet, the purchase is started with an empty product id.
        val yearlySubId =
            screenState.value.newSubscription?.productId
                ?: ""
        billingManager.makePurchase(activity, yearlySubId)
        // The StartCheckout event is logged after the billing call has been made.
        shopData?.let { ShopData ->
            scope.launchWithExceptionHandler {
                analyticsManager.logEvent(
                    CheckoutEvents.StartCheckout(
                        shopData = ShopData,
                        inApps = getInApps(),
                        inAppId = yearlySubId.substringAfterLast("com.telvivo.m2."),
                        hasTrigger = true
                    )
                )
            }
        }
    }

    override fun onScreenClose(closed: Boolean) {
        // Only a true value counts as the user closing the screen and logs ShopCancel.
        if (closed) {
            shopData?.let { ShopData ->
                scope.launchWithExceptionHandler {
                    analyticsManager.logEvent(
                        PurchaseEvents.ShopCancel(
                            shopData = ShopData,
                            inApps = getInApps(),
                            hasTrigger = true
                        )
                    )
                }
            }
        }
    }

    override fun screenShown() {
        shopData?.let { ShopData ->
            scope.launchWithExceptionHandler {
                analyticsManager.logEvent(
                    PurchaseEvents.ShopView(
                        shopData = ShopData,
                        inApps = getInApps(),
                        hasTrigger = true
                    )
                )
                // Runs after the ShopView event, so it also waits for getInApps.
                val userData = userDataRepository.userDataStream.first()
                // The count is read before it is incremented, so the first view with a stored
                // count of 2 or more records the session. A value of 0 means no session is stored
                // yet, so once a session is set it is not overwritten.
                if (userData.ssViewCount >= 2) {
                    if (userData.specialOfferRequirementsReachedSession == 0) {
                        userDataRepository.setSORequirementsReachedSession(userData.sessionCount)
                    }
                }
                userDataRepository.increaseSSViewCount()
            }
        }
    }

    /**
     * Null until setShopData runs; every analytics block checks it before logging.
     */
    private var shopData: ShopData? = null

    override fun setShopData(data: ShopData) {
        shopData = data
    }

    /**
     * Refreshes billing, then rebuilds the offers, overwriting both fields and the screen state.
     */
    override fun updateStates() {
        billingManager.updateStates()
        scope.launchWithExceptionHandler(dispatcherProvider.Immediate) {
            initScreenState()
        }
    }

}
