/*
 * Turns billing products and purchase results into state for a subscription screen. Once the
 * billing manager reports ready products, they are matched to the configured subscription ids and
 * built into a year offer with a trial, a year offer without one and a month offer, each with
 * price labels. The year offers also get a percentage measured against the month price. Billing
 * purchase states are collapsed into Purchased, Error or Idle, and purchases are sent and logged
 * with the stored shop data. Analytics are logged only after setShopData has been called, since
 * the view, cancel and purchase events all read that shared field.
 */
package com.telvivo.m2.subscriptions

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.PurchaseEvents
import com.telvivo.m2.billing.ProductConfigType
import com.telvivo.m2.billing.ProductData
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.ProductsState
import com.telvivo.m2.billing.manager.PurchaseState
import com.telvivo.m2.billing.provider.ProductConfigsProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.model.items.ShopData

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency

import kotlin.math.floor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionsManagerImpl(
    private val context: Context,
    private val productConfigsProvider: ProductConfigsProvider,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    dispatcherProvider: DispatcherProviderImpl,
    private val userId: String,
    private val userDataRepository: UserDataRepository
) : SubscriptionsManager {
    /**
     * The three offers are cached so that onTrialSwitch can swap between the year variants without
     * reloading products; updateStates fills them.
     */
    private var yearTrialSubscription: Subscription.Year? = null
    private var yearNoTrialSubscription: Subscription.Year? = null
    private var monthSubscription: Subscription.Month? = null
    private var shopData: ShopData? = null
    /**
     * Truncates to at most two decimals instead of rounding, so 4.999 becomes "4.99". Output uses
     * the default locale's decimal separator.
     */
    private val format = DecimalFormat("#.##").apply {
        roundingMode = RoundingMode.DOWN
    }
    private val _screenState: MutableStateFlow<SubscriptionsScreenState> = MutableStateFlow(
        SubscriptionsScreenState()
    )
    override val screenState: StateFlow<SubscriptionsScreenState>
        get() = _screenState.asStateFlow()

    override val purchaseState: StateFlow<SubscriptionPurchaseState>
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other coroutines. Work
     * runs on the main dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.Main())
    private val purchaseSender = PurchaseSenderImpl()

    init {
        // Side effects run inside map, so they run only while the flow is collected, under
        // WhileUiSubscribed, and once for each Purchased value collected.
        purchaseState = billingManager.purchaseState.map { state ->
            when (state) {
                is PurchaseState.Purchased -> {
                    purchaseSender.send(context.applicationContext, state.product, state.orderId, userId)
                    if (shopData != null) {
                        // Without the prefix, substringAfterLast returns the whole id.
                        val productId = state.product.id.substringAfterLast("com.telvivo.m2.")
                        val event = PurchaseEvents.ShopPurchase(
                            source = shopData!!.source,
                            category = shopData!!.category,
                            tools = shopData!!.tools,
                            productId = productId
                        )
                        analyticsManager.logEvent(event)
                    }
                    SubscriptionPurchaseState.Purchased
                }
                is PurchaseState.Error -> {
                    // Cancellation, an unavailable item, an already owned item and OK are mapped
                    // to Idle. The listed failure codes and any unlisted code become Error.
                    when (state.code) {
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.ERROR,
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> SubscriptionPurchaseState.Error
                        BillingClient.BillingResponseCode.OK,
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> SubscriptionPurchaseState.Idle
                        else -> SubscriptionPurchaseState.Error
                    }
                }
                else -> SubscriptionPurchaseState.Idle
            }
        }
            .stateIn(
                scope = scope,
                started = WhileUiSubscribed,
                initialValue = SubscriptionPurchaseState.Idle
            )
        // Loading starts at construction, so the screen state fills in asynchronously once
        // products are ready.
        updateStates()
        billingManager.resetPurchaseState()
    }

    /**
     * For premium users only the callback runs. Otherwise the selected offer's product id is
     * bought: the year offer when yearSelected is true, else the month offer.
     */
    override fun makePurchase(activity: Activity, ifPremium: () -> Unit) {
        if (billingManager.isPremium().value) ifPremium()
        else {
            val productId = _screenState.value.let {
                if (it.yearSelected) {
                    it.yearSubscription
                } else it.monthSubscription
            }.let { subscription ->
                when (subscription) {
                    is Subscription.Month -> {
                        subscription.productId
                    }
                    is Subscription.Year -> {
                        subscription.productId
                    }
                    else -> ""
                }
            }
            billingManager.makePurchase(activity = activity, productId = productId)
        }
    }

    /**
     * Nothing is logged when the screen closes normally or when shop data was never set.
     */
    override fun onScreenClose(cancelled: Boolean) {
        if (cancelled && shopData != null) {
            shopData?.let {
                val event = PurchaseEvents.ShopCancel(
                    source = shopData!!.source,
                    category = shopData!!.category,
                    tools = shopData!!.tools
                )
                analyticsManager.logEvent(event)
            }
        }
    }

    /**
     * The flag only switches the selection between the year and month offers; it does not start a
     * purchase.
     */
    override fun onSubscriptionChange(subscribed: Boolean) {
        _screenState.update {
            it.copy(
                yearSelected = subscribed
            )
        }
    }

    /**
     * A current year offer with a trial switches to the no-trial one. A null or no-trial current
     * offer switches to the trial one, which may itself be null.
     */
    override fun onTrialSwitch() {
        _screenState.update {
            it.copy(
                yearSubscription = if (it.yearSubscription?.trialEnabled == true) yearNoTrialSubscription
                else yearTrialSubscription
            )
        }
    }

    /**
     * Does nothing without shop data.
     */
    override fun screenShown() {
        shopData?.let {
            val event = PurchaseEvents.ShopView(
                source = it.source,
                category = it.category,
                tools = it.tools
            )
            analyticsManager.logEvent(event)
            // The count is checked before it is incremented. Starting from zero, the third showing
            // sees ssViewCount 2 and, if no session is recorded yet (0), stores the current
            // session count; later showings leave it unchanged.
            scope.launch {
                val data = userDataRepository.userDataStream.first()
                if (data.ssViewCount >= 2 && data.specialOfferRequirementsReachedSession == 0) {
                    userDataRepository.setSORequirementsReachedSession(data.sessionCount)
                }
                userDataRepository.increaseSSViewCount()
            }
        }
    }

    override fun setShopData(data: ShopData) {
        shopData = data
    }

    /**
     * Asks the billing manager to refresh, then waits for the first Ready products state. If the
     * flow completes without one, firstOrNull gives null and nothing changes.
     */
    override fun updateStates() {
        billingManager.updateStates()
        scope.launch {
            val data = billingManager.productsState.firstOrNull {
                it is ProductsState.Ready
            } as? ProductsState.Ready
            data?.let { readyState ->
                val products = productConfigsProvider.provideConfigs(PRODUCT_TYPE)
                val storeProducts = readyState.products.associateBy { product ->
                    product.id
                }
                // Configured ids are walked in reverse order. Ids the store did not return are
                // dropped.
                val subscriptions: List<Subscription> = products.reversed().mapNotNull { id ->
                    val product = storeProducts[id] ?: return@mapNotNull null
                    val productId = product.id
                    val priceMicros = product.priceMicros
                    // The "year3dtrial" check must come before "year", because such ids also
                    // contain "year". Ids matching none of the patterns are skipped.
                    if (productId.contains("year3dtrial")) {
                        Subscription.Year(
                            productId = product.id,
                            priceMicros.toFloat() / 1_000_000f,
                            priceWithCurrency(product),
                            monthPriceWithCurrency(product),
                            trialEnabled = true
                        )
                    } else if (productId.contains("year")) {
                        Subscription.Year(
                            productId = product.id,
                            priceMicros.toFloat() / 1_000_000f,
                            priceWithCurrency(product),
                            monthPriceWithCurrency(product),
                            trialEnabled = false
                        )
                    } else if (productId.contains("month")) {
                        Subscription.Month(
                            productId,
                            priceMicros.toFloat() / 1_000_000f,
                            priceWithCurrency(product)
                        )
                    } else null
                }
                // With month 10 and year 96: total 120, discount 24, result (10 − 2) / 10 = 0.8,
                // so savePercent is "80". This is the year's per-month cost as a percentage of the
                // month price. With no month offer, savePercent is left unset.
                subscriptions.find {
                    it is Subscription.Month
                }?.let { month ->
                    subscriptions.filterIsInstance<Subscription.Year>().forEach { year ->
                        val monthPrice = month.price
                        val total = monthPrice * 12f
                        val discount = total - year.price
                        val result = (monthPrice - discount / 12f) / monthPrice
                        year.savePercent = floor(result * 100).toInt().toString()
                    }
                }
                // If several offers match, the first in the built list wins.
                yearTrialSubscription = subscriptions.find {
                    it is Subscription.Year && it.trialEnabled
                } as? Subscription.Year
                yearNoTrialSubscription = subscriptions.find {
                    it is Subscription.Year && !it.trialEnabled
                } as? Subscription.Year
                monthSubscription = subscriptions.find {
                    it is Subscription.Month
                } as? Subscription.Month
                // The whole state is replaced. The trial year offer is shown and selected, and any
                // earlier selection is dropped.
                _screenState.update {
                    SubscriptionsScreenState(
                        yearSubscription = yearTrialSubscription,
                        monthSubscription = monthSubscription,
                        yearSelected = true
                    )
                }
            }
        }
    }

    /**
     * Example: 59_990_000 micros gives 59.99, divided by 12 is 4.9991…, shown as the currency
     * symbol followed by "4.99". Currency.getInstance throws for an unknown currency code.
     */
    private fun monthPriceWithCurrency(product: ProductData) = run {
        val currency = Currency.getInstance(product.currencyCode).symbol
        val price = product.priceMicros / 1_000_000F
        currency + format.format(price / 12F)
    }

    companion object {
        private val PRODUCT_TYPE = ProductConfigType.SUBSCRIPTION

        /**
         * The Float is appended with its default toString and is not formatted, so 60 shows as
         * "60.0" after the symbol.
         */
        private fun priceWithCurrency(product: ProductData) = run {
            val currency = Currency.getInstance(product.currencyCode).symbol
            val price = product.priceMicros / 1_000_000F
            currency + price
        }
    }
}
