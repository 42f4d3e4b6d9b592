/*
 * Exposes the state and purchase flow of a screenshot-ban subscription screen on top of a billing
 * manager, a remote config and analytics. On creation and on each updateStates call, it waits for
 * the products to be ready, picks the product named as the config's focus, and publishes it
 * through screenState and productIdFlow. purchaseState maps the billing manager's purchase results
 * to Purchased, Error or Idle, and as a side effect reports real purchases and logs analytics.
 * Analytics events are sent only after setShopData has been called, and each one waits in
 * getInApps until a product id is known.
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
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.ScreenshotBanConfig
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

class ScreenshotSubscriptionManagerImpl(
    private val context: Context,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    private val userId: String,
    private val userDataRepository: UserDataRepository,
    private val remoteConfigManager: RemoteConfigManager,
) : ScreenshotSubscriptionManager {
    /**
     * Written by the product-loading coroutines and read when building the screen state.
     */
    private var subscription: ScreenshotSubscription? = null
    /**
     * Stays null until setShopData is called, and while it is null every analytics event in this
     * class is skipped.
     */
    private var shopData: ShopData? = null
    private val dispatcherProvider = DispatcherProviderImpl()
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others, such as the
     * logging jobs.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.Main)

    private val _screenState = MutableStateFlow(ScreenshotSubscriptionScreenState(null))

    override val screenState = _screenState.asStateFlow()

    /**
     * The mapping runs once for each purchase state that is collected, so the purchase report and
     * the analytics events fire inside map, and only while WhileUiSubscribed keeps the upstream
     * collected.
     */
    override val purchaseState: StateFlow<SubscriptionPurchaseState> =
        (billingManager as BillingManagerImpl).purchaseState
            .map { state ->
                when (state) {
                    is PurchaseState.Purchased -> {
                        // Simulated purchases still count as Purchased and are still logged, but
                        // they are not passed to purchaseSender.
                        if (!state.isSimulated) {
                            purchaseSender.send(
                                context.applicationContext,
                                state.product,
                                state.orderId,
                                userId
                            )
                        }
                        shopData?.let {
                            val productId = state.product.id.parseProductIdFromName()
                            scope.launchWithExceptionHandler {
                                analyticsManager.logEvent(
                                    PurchaseEvents.ShopPurchase(
                                        shopData = it,
                                        inAppId = productId,
                                        inApps = getInApps(),
                                        hasTrigger = false
                                    )
                                )
                            }
                        }
                        SubscriptionPurchaseState.Purchased
                    }

                    is PurchaseState.Error -> {
                        // Codes 0, 1, 4 and 7 return the screen to Idle and are logged with the
                        // fail type "user". Every other code, including ones not listed, becomes
                        // Error with the fail type "other".
                        val errorState = when (state.code) {
                            //fail
                            -2, -1, 2, 3, 5, 6, 8
                                -> SubscriptionPurchaseState.Error

                            //interrupt
                            0, 1, 4, 7
                                -> SubscriptionPurchaseState.Idle

                            else -> SubscriptionPurchaseState.Error
                        }
                        val reason = if (errorState == SubscriptionPurchaseState.Error)
                            "other" else "user"
                        shopData?.let {
                            scope.launchWithExceptionHandler {
                                analyticsManager.logEvent(
                                    CheckoutEvents.FailCheckout(
                                        shopData = it,
                                        inApps = getInApps(),
                                        failType = reason,
                                        hasTrigger = false
                                    )
                                )
                            }
                        }
                        errorState
                    }

                    else -> {
                        SubscriptionPurchaseState.Idle
                    }
                }
            }.stateIn(
                scope,
                WhileUiSubscribed,
                initialValue = SubscriptionPurchaseState.Idle
            )
    private val purchaseSender = PurchaseSenderImpl()

    /**
     * Holds the text after the last dot of the chosen product id, for example "pro" for
     * "com.telvivo.m2.pro". It stays null until a product has been chosen.
     */
    private val productIdFlow = MutableStateFlow<String?>(null)

    // Waits until a product id is known
    private suspend fun getInApps(): String {
        val productId = productIdFlow.filterNotNull().first()
        // For a productId of "pro" this gives "{list:[pro], f:pro}".
        return "{list:[$productId], f:$productId}"
    }

    /**
     * This keeps the text after the last "com.telvivo.m2.", so "com.telvivo.m2.pro" becomes "pro".
     * A name without that prefix is returned unchanged.
     */
    private fun String.parseProductIdFromName(): String {
        val baseStr = "com.telvivo.m2."
        val lastIndex = lastIndexOf(baseStr)
        if (lastIndex == -1) return this
        val startIndex = lastIndex + baseStr.length
        val endIndex = length
        return this.substring(
            startIndex,
            if (endIndex < startIndex) startIndex else endIndex
        )
    }

    init {
        scope.launchWithExceptionHandler(dispatcherProvider.Immediate) {
            // Suspends until the products reach Ready. If the flow completes without ever becoming
            // Ready, nothing is published.
            val state = (billingManager as BillingManagerImpl).productsState.firstOrNull { it is ProductsState.Ready }
            if (state != null) {
                val products = (state as ProductsState.Ready).products
                val config = remoteConfigManager.get<ScreenshotBanConfig>()
                // A product is chosen only when the config's focus appears in its list and the
                // products map has an entry for it. Otherwise subscription becomes null.
                val product = config.data.list
                    .firstOrNull { it == config.data.focus }
                    ?.let { products[it] }
                subscription = product?.let {
                    ScreenshotSubscription(
                        price = it.normalPrice(),
                        productId = it.id,
                        priceWithCurrency = Currency.getInstance(it.currencyCode).symbol + it.normalPrice(),
                    )
                }
                // This keeps the part after the last dot, e.g. "com.telvivo.m2.pro" gives "pro".
                // An id without a dot is kept whole. A null subscription leaves any waiting
                // getInApps callers suspended.
                productIdFlow.update { subscription?.productId?.substringAfterLast(".") }
                _screenState.update {
                    ScreenshotSubscriptionScreenState(subscription)
                }
            }
        }
        (billingManager as BillingManagerImpl).resetPurchaseState()
    }


    override fun makePurchase(activity: Activity, ifPremium: () -> Unit) {
        // A premium user gets only the ifPremium callback: no purchase is started and no checkout
        // event is logged.
        if ((billingManager as BillingManagerImpl).isPremium().value) {
            ifPremium.invoke()
            return
        }
        // With no subscription chosen yet, the purchase is requested with an empty product id.
        val productId = _screenState.value.subscription?.productId ?: ""
        (billingManager as BillingManagerImpl).makePurchase(activity, productId)
        shopData?.let {
            // This id can differ from the one in getInApps: "com.telvivo.m2.pro.month" gives
            // "pro.month" here, but "month" in productIdFlow.
            val realProductId = productId.parseProductIdFromName()
            scope.launchWithExceptionHandler {
                analyticsManager.logEvent(
                    CheckoutEvents.StartCheckout(
                        shopData = it,
                        inApps = getInApps(),
                        inAppId = realProductId,
                        hasTrigger = false
                    )
                )
            }
        }
    }

    override fun onScreenClose(cancelled: Boolean) {
        // Only a cancelled close logs ShopCancel. A normal close logs nothing.
        if (cancelled) {
            shopData?.let {
                scope.launchWithExceptionHandler {
                    analyticsManager.logEvent(
                        PurchaseEvents.ShopCancel(
                            shopData = it,
                            inApps = getInApps(),
                            hasTrigger = false
                        )
                    )
                }
            }
        }
    }

    override fun screenShown() {
        shopData?.let {
            scope.launchWithExceptionHandler {
                analyticsManager.logEvent(
                    PurchaseEvents.ShopView(
                        shopData = it,
                        inApps = getInApps(),
                        hasTrigger = false
                    )
                )
                // The snapshot is read before the count is increased, so the session is recorded
                // on the third view (a stored count of 2) and only if no session has been recorded
                // yet (the stored value is 0).
                userDataRepository.userDataStream.first().apply {
                    if (ssViewCount >= 2 && specialOfferRequirementsReachedSession == 0)
                        userDataRepository.setSORequirementsReachedSession(sessionCount)
                }
                userDataRepository.increaseSSViewCount()
            }
        }
    }

    /**
     * This must be called before the other methods for their analytics events to be sent.
     */
    override fun setShopData(data: ShopData) {
        this.shopData = data
    }

    override fun updateStates() {
        (billingManager as BillingManagerImpl).updateStates()

        // Repeats the product selection done in init once the billing manager has been asked to
        // refresh. It overwrites subscription, productIdFlow and the screen state, and can set
        // them to null if the focus product is no longer found.
        scope.launchWithExceptionHandler(dispatcherProvider.Immediate) {
            val state = (billingManager as BillingManagerImpl).productsState.firstOrNull { it is ProductsState.Ready }
            if (state != null) {
                val products = (state as ProductsState.Ready).products
                val config = remoteConfigManager.get<ScreenshotBanConfig>()
                val product = config.data.list
                    .firstOrNull { it == config.data.focus }
                    ?.let { products[it] }
                subscription = product?.let {
                    ScreenshotSubscription(
                        price = it.normalPrice(),
                        productId = it.id,
                        priceWithCurrency = Currency.getInstance(it.currencyCode).symbol + it.normalPrice(),
                    )
                }
                productIdFlow.update { subscription?.productId?.substringAfterLast(".") }
                _screenState.update {
                    ScreenshotSubscriptionScreenState(subscription)
                }
            }
        }
    }
}
