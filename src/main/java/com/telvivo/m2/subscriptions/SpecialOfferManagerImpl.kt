/*
 * Builds the special-offer screen from billing data and turns billing purchase results into a
 * simple UI purchase state. On creation it waits for the billing products to be ready. It then
 * picks one "new" and one "old" offer from the configured special-offer ids and publishes them
 * through screenState. purchaseState maps each billing purchase state to Purchased, Idle or Error,
 * and sends and logs completed purchases on the way. Analytics events and the view-count
 * bookkeeping run only after setShopData has supplied shop data.
 */
package com.telvivo.m2.subscriptions

import android.content.Context
import androidx.activity.ComponentActivity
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SpecialOfferManagerImpl(
    private val context: Context,
    private val productConfigsProvider: ProductConfigsProvider,
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    dispatcherProvider: DispatcherProviderImpl,
    private val userId: String,
    private val userDataRepository: UserDataRepository
) : SpecialOfferManager {

    companion object {
        private val PRODUCT_TYPE = ProductConfigType.SPECIAL_OFFER
        fun ProductData.priceWithCurrency(): String {
            // The price is built from micros divided by a million as a Float, so 19990000 micros
            // in USD becomes "$19.99". Currency.getInstance throws on a currency code it does not
            // recognise.
            return "${Currency.getInstance(this.currencyCode).symbol}${this.priceMicros / 1_000_000f}"
        }
    }

    override val screenState: StateFlow<SpecialOfferScreenState>
        get() = _screenState.asStateFlow()

    /**
     * Both offers are kept in these fields as well as in the screen state, so that inApps can list
     * them.
     */
    private var monthSubscription: SpecialOffer.Old? = null
    private var newSubscription: SpecialOffer.New? = null
    private var shopData: ShopData? = null

    /**
     * A SupervisorJob lets one failing coroutine end without cancelling the other coroutines in
     * this scope.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.Main)

    private val _screenState = MutableStateFlow(
        SpecialOfferScreenState(
            newSubscription = null,
            oldSubscription = null,
        )
    )

    /**
     * The mapping below runs only while the UI collects this flow, so the send and analytics side
     * effects happen once for each Purchased emission that is mapped during a collection.
     */
    override val purchaseState: StateFlow<SubscriptionPurchaseState> =
        billingManager.purchaseState.map {
            when (it) {
                is PurchaseState.Purchased -> {
                    purchaseSender.send(context.applicationContext, it.product, it.orderId, userId)
                    shopData?.let {shop ->
                        val id = it.product.id.substringAfterLast("com.telvivo.m2.")
                        analyticsManager.logEvent(
                            PurchaseEvents.ShopPurchase(shop, inApps(), id, hasTrigger = true)
                        )
                    }
                    SubscriptionPurchaseState.Purchased
                }
                // Billing response codes 0, 1, 4 and 7 leave the purchase idle; all others are errors
                is PurchaseState.Error -> when (it.code) {
                    -2, -1, 2, 3, 5, 6, 8 -> SubscriptionPurchaseState.Error
                    0, 1, 4, 7 -> SubscriptionPurchaseState.Idle
                    else -> SubscriptionPurchaseState.Error
                }
                else -> SubscriptionPurchaseState.Idle
            }
        }.stateIn(
            scope = scope,
            started = WhileUiSubscribed,
            initialValue = SubscriptionPurchaseState.Idle
        )

    private val purchaseSender = PurchaseSenderImpl()

    init {
        DecimalFormat("#.##").apply { roundingMode = RoundingMode.DOWN }
        // Loading runs on the Main dispatcher and suspends until products are ready, so
        // screenState holds null offers until then.
        scope.launch { initScreenState() }
        billingManager.resetPurchaseState()
    }

    private suspend fun initScreenState() {
        // This suspends until a Ready state is emitted. If the flow completes without one, the
        // result is null and the screen state is left unchanged.
        val readyState = billingManager.productsState.firstOrNull {
            it is ProductsState.Ready
        } as? ProductsState.Ready
        readyState?.let {
            val productConfigs = productConfigsProvider.provideConfigs(PRODUCT_TYPE)
            // The configs are reversed and the first match of each kind is taken below, so the
            // last configured id wins. For example, [a_19_99, b_19_99] gives b. Ids that are
            // missing from the products, or that contain neither substring, are dropped. An id
            // that contains both substrings becomes New, because "19_99" is tested first.
            val initialProducts = productConfigs.reversed().mapNotNull { productId ->
                it.products[productId]?.let { productData ->
                    when {
                        productData.id.contains("19_99") -> SpecialOffer.New(
                            productData.id,
                            productData.priceWithCurrency()
                        )
                        productData.id.contains("35_99") -> SpecialOffer.Old(
                            productData.id,
                            productData.priceWithCurrency()
                        )

                        else -> null
                    }
                }
            }
            newSubscription = initialProducts.filterIsInstance<SpecialOffer.New>().firstOrNull()
            monthSubscription = initialProducts.filterIsInstance<SpecialOffer.Old>().firstOrNull()
            // The whole state is replaced, so a reload after updateStates overwrites both offers,
            // including with null.
            _screenState.update {
                SpecialOfferScreenState(
                    newSubscription = newSubscription,
                    oldSubscription = monthSubscription
                )
            }
        }
    }

    override fun makePurchase(activity: ComponentActivity) {
        // When no new offer has loaded, an empty product id is passed to billing.
        val productId = _screenState.value.newSubscription?.productId.orEmpty()
        billingManager.makePurchase(activity, productId)
    }

    override fun onScreenClose(isPurchaseOffer: Boolean) {
        // The cancel event is logged only for the purchase offer, and only once shop data has been
        // set.
        if (isPurchaseOffer) {
            shopData?.let {
                analyticsManager.logEvent(
                    PurchaseEvents.ShopCancel(it, inApps(), hasTrigger = true)
                )
            }
        }
    }

    override fun screenShown() {
        shopData?.let {
            analyticsManager.logEvent(
                PurchaseEvents.ShopView(it, inApps(), hasTrigger = true)
            )
            scope.launch {
                // The count is read before the increment below, so it excludes this view. With
                // stored counts of 0 and 1 nothing is recorded. At 2 the current session is saved,
                // but only if no session has been saved yet (the value is still 0).
                userDataRepository.userDataStream.first().let {
                    if (it.ssViewCount >= 2 && it.specialOfferRequirementsReachedSession == 0) {
                        userDataRepository.setSORequirementsReachedSession(it.sessionCount)
                    }
                }
                userDataRepository.increaseSSViewCount()
            }
        }
    }

    /** The loaded offers' ids, cut after the last dot, in the form the other managers send. */
    private fun inApps() = listOfNotNull(newSubscription, monthSubscription)
        .joinToString(",", "{list:[", "]}") { it.productId.substringAfterLast(".") }

    override fun setShopData(data: ShopData) {
        this.shopData = data
    }

    /**
     * Each call launches a new load that waits for Ready again, so several pending loads can each
     * update the screen state in turn.
     */
    override fun updateStates() {
        billingManager.updateStates()
        scope.launch {
            initScreenState()
        }
    }
}
