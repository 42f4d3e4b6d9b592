package com.telvivo.m2.billing.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.ProductType.INAPP
import com.android.billingclient.api.BillingClient.ProductType.SUBS
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.acknowledgePurchase
import com.telvivo.m2.billing.ProductData
import com.telvivo.m2.billing.verifyPurchase
import com.telvivo.m2.billing.provider.ProductConfigsProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_common.model.SubscriptionData
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.data.repository.UserDataRepository

import java.io.IOException

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class BillingManagerImpl(
    context: Context,
    private val userDataRepository: UserDataRepository,
    private val productConfigsProvider: ProductConfigsProvider,
    dispatcherProvider: DispatcherProviderImpl
) : BillingManager, BillingClientStateListener, PurchasesUpdatedListener {

    var isOldPremium = false
    var lastQueryPurchasesTime = 0L
    /**
     * The store's key; verifyPurchase checks each purchase's original JSON and signature against the same key.
     */
    private val appLicenseKey =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjj5ZOKB0hxWhh72cXg3HasIil9wvsAHAFu+9yBZMczld0kTz0VXq5U+x/e7klNC8rtoB7M5IDh3OAPmUGt5e87mC6deQ2om+oGOlu8+MYBZmOnNg7XQJIvWT+bq+N7yMhGSVHFutTDr4CTN12SNxvjgUMYXhzwwfVUP0bGut044unJzvp3xnnXNtnYsx704NjPkWIDdiT0ErmoqJPUd7EIsssRyr0vlgtbMuD/V/3FKvxKf/pvcXhWO/iGRln0+c5Sblo7ohbvkriX7f0MQ7FuMLNwZOuqBmLo8Kas/RKkUrK5tNF+EzT+VLUsC6JdvGbZqY7iqIOmR1FhycZs2NvwIDAQAB"
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    private var reconnectMilliseconds = 1000L
    /**
     * Reconnect attempts are posted to the main thread after the current delay.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the other queries in this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcherProvider.Main
    )
    private val productsMap = mutableMapOf<String, ProductData>()
    private val _isPremium = MutableStateFlow(false)
    private val _productsState = MutableStateFlow<ProductsState>(ProductsState.Idle)
    override val productsState = _productsState.asStateFlow()
    private val _purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    override val purchaseState = _purchaseState.asStateFlow()

    init {
        billingClient.startConnection(this)
        scope.launch {
            userDataRepository.getUserDataStream().first().also { userData ->
                if (userData.buildVersion in 1..194) {
                    isOldPremium = true
                    _isPremium.value = true
                }
            }
        }
    }

    private suspend fun queryProductDetails() {
        val details = mutableListOf<ProductDetails>()
        // Configs whose id contains "onetime" are queried as INAPP, and all others as SUBS.
        for ((productIds, type) in listOf(
            productConfigsProvider.provideAllConfigs().filter { it.contains("onetime") } to INAPP,
            productConfigsProvider.provideAllConfigs().filter { it.contains("onetime").not() } to SUBS
        ).toMap()) {
            val productList = mutableListOf<QueryProductDetailsParams.Product>()
            for (productId in productIds) {
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(type)
                        .build()
                )
            }
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
            billingClient.queryProductDetails(queryProductDetailsParams).let { result ->
                if (result.billingResult.responseCode != BillingResponseCode.OK) {
                    _productsState.value = ProductsState.Error(result.billingResult.responseCode)
                    // A failure for either type aborts the whole refresh. productsMap keeps its
                    // previous contents, and the state becomes Error.
                    return
                }
                result.productDetailsList?.let { details.addAll(it) }
            }
        }
        val productList = details.map { ProductData(it) }
        // The map is replaced only after every query succeeded, and lookups in makePurchase and
        // refreshPremiumStatus depend on it.
        productsMap.clear()
        productsMap.putAll(productList.associateBy { it.id })
        _productsState.value = ProductsState.Ready(productList.associateBy { it.id })
    }

    private suspend fun queryPurchases() {
        val purchases = mutableListOf<Purchase>()
        listOf(INAPP, SUBS).forEach { type ->
            QueryPurchasesParams.newBuilder().setProductType(type).build().let { params ->
                billingClient.queryPurchasesAsync(params).let { result ->
                    if (result.billingResult.responseCode == BillingResponseCode.OK) {
                        // A failed query for one type contributes nothing, and premium status is
                        // still recomputed from the other type.
                        purchases.addAll(validPurchases(result.purchasesList))
                    }
                }
            }
        }
        refreshPremiumStatus(purchases)
        // Because the timestamp was just set, this isPremium() call does not start a new query.
        if (isPremium().value.not()) resetPurchaseState()
        lastQueryPurchasesTime = System.currentTimeMillis()
    }

    fun Purchase.getProductId(): String {
        val allConfigs = productConfigsProvider.provideAllConfigs().toSet()
        for (productId in this.products) {
            if (allConfigs.contains(productId)) return productId
        }
        // An empty string means no product of this purchase is in the configs, so productsMap
        // lookups with it miss.
        return ""
    }

    override fun isPremium(): StateFlow<Boolean> {
        // Один раз в 5 минут обновляем статус
        if (System.currentTimeMillis() > lastQueryPurchasesTime + 300_000) {
            scope.launch {
                // The timestamp is set before the query starts. Calls arriving during the query
                // therefore do not launch another one, and queryPurchases sets it again when it
                // finishes.
                lastQueryPurchasesTime = System.currentTimeMillis()
                queryPurchases()
            }
        }
        return _isPremium.asStateFlow()
    }

    override fun makePurchase(activity: Activity, productId: String) {
        // Does nothing until product details have been loaded for this id.
        val productData = productsMap[productId] ?: return
        val productDetails = productData.details
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(productData.offerToken)
        val productDetailsParamsList = listOf(productDetailsParamsBuilder.build())
        val billingParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        val billingResult = billingClient.launchBillingFlow(activity, billingParams)
        // Only a launch failure is reported here. Purchase results arrive through
        // onPurchasesUpdated.
        if (billingResult.responseCode != OK) {
            _purchaseState.value = PurchaseState.Error(billingResult.responseCode)
        }
    }

    override fun onBillingServiceDisconnected() {
        handler.postDelayed({
            billingClient.startConnection(this)
        }, reconnectMilliseconds)
        // Each disconnect doubles the delay, capped at 15 minutes: 1 s, 2 s, 4 s … 512 s, then 900
        // s every time after that.
        reconnectMilliseconds = min(reconnectMilliseconds * 2, 15 * 60 * 1000L)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == OK) {
            // A successful connection resets the backoff, so the next outage starts again at 1 s.
            reconnectMilliseconds = 1000L
            scope.launch {
                queryProductDetails()
                queryPurchases()
            }
        } else {
            handler.postDelayed({
                billingClient.startConnection(this)
            }, reconnectMilliseconds)
            reconnectMilliseconds = min(reconnectMilliseconds * 2, 15 * 60 * 1000L)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Every callback starts from Idle, so an earlier Error or Purchased state is cleared.
        resetPurchaseState()
        if (result.responseCode != OK) {
            _purchaseState.value = PurchaseState.Error(result.responseCode)
            return
        }
        purchases ?: return
        val listOfValidPurchases = validPurchases(purchases)
        listOfValidPurchases.forEach { purchase ->
            val orderId = purchase.orderId ?: return@forEach
            // Pending purchases and already acknowledged ones are not acknowledged here.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                scope.launch {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                }
            }
            // Покупка прошла успешно
            if (isPremium().value.not()) {
                // Ещё не установили premium статус - покупка в процессе
                val productId = purchase.getProductId()
                // Purchased is emitted only while premium is not yet set and the product's details
                // are known.
                val productData = productsMap[productId] ?: return@forEach
                _purchaseState.value = PurchaseState.Purchased(productData, orderId, isSimulated = false)
            }
        }
        // Обновляем статус подписки после покупки
        scope.launch {
            // Status is recomputed from this callback's purchases only, not from a full query.
            refreshPremiumStatus(listOfValidPurchases)
        }
    }

    // Анализируем все покупки, берём самую главную и обновляем статус isPremium
    private suspend fun refreshPremiumStatus(purchases: List<Purchase>) {
        var oneTimePurchase: Purchase? = null
        var activeAutoRenewingPurchase: Purchase? = null
        var canceledNotExpiredPurchase: Purchase? = null
        var oneTimeProductId: String? = null

        for (purchase in purchases) {
            // A one-time product wins over any subscription and stops the scan, so later purchases
            // in the list are not examined.
            val onetime = purchase.products.firstOrNull { productId -> productId.contains("onetime") }
            if (onetime != null) {
                // Разовая покупка (приоритет)
                oneTimeProductId = onetime
                oneTimePurchase =  purchase
                break
            }
            if (purchase.isAutoRenewing) {
                // Автопролонгация (2 приоритет)
                if (activeAutoRenewingPurchase == null) {
                    activeAutoRenewingPurchase = purchase
                } else if (activeAutoRenewingPurchase.purchaseTime < purchase.purchaseTime) {
                    activeAutoRenewingPurchase = purchase
                }
            } else {
                // Подписка была отменена (3 приоритет)
                if (canceledNotExpiredPurchase == null) {
                    canceledNotExpiredPurchase = purchase
                } else if(canceledNotExpiredPurchase.purchaseTime < purchase.purchaseTime) {
                    canceledNotExpiredPurchase = purchase
                }
            }
        }

        if (oneTimePurchase != null) {
            _isPremium.value = true
            // A one-time purchase has no period, so the current time is stored as its end time.
            savePremiumState(oneTimeProductId!!, System.currentTimeMillis())
            return
        } else if (activeAutoRenewingPurchase == null && canceledNotExpiredPurchase == null) {
            // With no valid purchases, premium falls back to the old-build grant, and the saved
            // subscription is cleared to the defaults.
            _isPremium.value = isOldPremium
            savePremiumState()
            return
        } else if (activeAutoRenewingPurchase != null) {
            _isPremium.value = true
            val productId = activeAutoRenewingPurchase.getProductId()
            // If product details are not loaded, the end time is saved as 0.
            val endTime = productsMap[productId]?.run { activeAutoRenewingPurchase.purchaseTime + toMillis(this.periodType) } ?: 0L
            savePremiumState(productId, endTime)
        } else {
            canceledNotExpiredPurchase!!
            val currentTimeMillis = System.currentTimeMillis()
            val productId = canceledNotExpiredPurchase.getProductId()
            val product = productsMap[productId]
            if (product == null) {
                // Что-то пошло не так
                userDataRepository.getSubscriptionDataStream().first().also { (endPeriodTimeInGoodDB, productIdInGoodDB) ->
                    if (productId == productIdInGoodDB && currentTimeMillis < endPeriodTimeInGoodDB) _isPremium.value = true else {
                        _isPremium.value = isOldPremium
                        savePremiumState()
                    }
                }
                return
            }

            val trialEnd = canceledNotExpiredPurchase.purchaseTime + product.toMillis(product.trialPeriodType)
            // Inside the trial window, from purchaseTime through trialEnd inclusive, the trial end
            // is saved as the period end.
            if (canceledNotExpiredPurchase.purchaseTime <= currentTimeMillis && currentTimeMillis <= trialEnd) {
                // Сейчас триальный период подписки
                _isPremium.value = true
                savePremiumState(productId, trialEnd)
            } else {
                // Планируемое дата окончания подписки
                // trialEnd + 1 * periodType + 1 * periodType ...
                val countPeriods =  1L + (product.periodType).let {
                    if (product.toMillis(it) <= 0L) 0 else (currentTimeMillis - trialEnd) / product.toMillis(it)
                }
                _isPremium.value = true
                savePremiumState(productId, trialEnd + product.toMillis(product.periodType) * countPeriods)
            }
        }
    }

    override fun resetPurchaseState() {
        _purchaseState.value = PurchaseState.Idle
    }

    /**
     * An empty productId and 0 are the values that mean no subscription.
     */
    private suspend fun savePremiumState(productId: String = "", endPeriodTime: Long = 0L) {
        userDataRepository.saveSubscription(
            SubscriptionData(
                endPeriodTime = endPeriodTime,
                productId = productId
            )
        )
    }

    override fun updateStates() {
        scope.launch {
            queryProductDetails()
            queryPurchases()
        }
    }

    private fun validPurchases(purchases: List<Purchase>): List<Purchase> {
        val validPurchases = mutableListOf<Purchase>()
        purchases.forEach { purchase ->
            try {
                val isValidPurchase = verifyPurchase(
                    purchase.originalJson,
                    purchase.signature
                )
                if (isValidPurchase) {
                    validPurchases.add(purchase)
                }
            } catch (e: IOException) {
                // A purchase whose check throws IOException is dropped, just like one that fails
                // verification.
                Log.e(TAG, "Got an exception trying to validate a purchase: $e")
            }
        }
        return validPurchases
    }
}
