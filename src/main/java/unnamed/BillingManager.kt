/*
 * Wraps a Play Billing client: it connects on the main looper and retries with exponential
 * backoff, loads product details, and turns purchases into a saved entitlement made of a product
 * id and a period end time. Connection results are published through connectionState,
 * purchase-flow outcomes through uiState, and whether an entitlement is held through readyState.
 * Purchases from the purchase listener and from restorePurchases both pass through
 * validatePurchases and then handlePurchases, which picks the purchase to honour and calls
 * scheduleEntitlement. Product details have to be loaded first: until then launchPurchaseFlow and
 * the end-time calculation find nothing in detailsById.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Registers itself as both the connection listener and the purchase listener, so every billing
 * callback arrives here; coroutines in scope run on dispatchers.main.
 */
class BillingManager(
    context: Context,
    private val settings: FeatureFlags,
    private val productIdSource: ProductIdSource,
    private val accountProvider: ValueProvider6,
    dispatchers: CoroutineDispatchers,
) : BillingApi,
    BillingClientStateListener,
    PurchasesUpdatedListener {
    /**
     * Pending purchases are enabled for one-time products, so onPurchasesUpdated can report
     * purchases that are not yet in the PURCHASED state.
     */
    private val billingClient: BillingClient =
        BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build(),
            ).build()
    /**
     * Delay before the next reconnect attempt. It doubles after each failure up to 900,000 ms (1
     * s, 2 s, 4 s and so on) and goes back to 1 s after a successful setup.
     */
    private var retryDelayMs = 1_000L
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob stops one failing launch, such as a refresh, from cancelling the other
     * coroutines in this scope.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + dispatchers.main)
    /**
     * Cache of loaded product details keyed by product id. loadProductDetails replaces all of it;
     * the purchase flow and the end-time calculation read it.
     */
    private val detailsById = mutableMapOf<ProductId, ProductDetailsEntry>()

    /**
     * Order ids already reported to the UI, so a repeated purchase update does not emit a second
     * purchase state for the same order.
     */
    private val handledOrderIds = mutableSetOf<String>()
    /**
     * Filled through markTokenProcessed, whose add returns false for a token seen before.
     */
    private val processedTokens = mutableSetOf<Long>()
    private val refreshGuard = RefreshGuard()

    /**
     * Set to true by handlePurchases while an entitlement is held and to false when it is cleared.
     */
    private val readyStateMutable = MutableStateFlow(false)
    private val connectionStateMutable =
        MutableStateFlow<ConnectionState>(ConnectionIdle)
    override val connectionState: StateFlow<ConnectionState> =
        connectionStateMutable.asStateFlow()
    private val purchaseUiState =
        MutableStateFlow<BillingUiState>(UiIdle)
    override val uiState: StateFlow<BillingUiState> =
        purchaseUiState.asStateFlow()

    /**
     * Incremented for each emitted PurchaseUiState, so each emitted purchase state carries its own
     * number.
     */
    private var sequence: Long = 0L

    /**
     * Epoch millis of the last refresh. Starting at 0 means the first readyState read starts a
     * refresh.
     */
    private var lastRefreshTime: Long = 0

    init {
        // The connection starts asynchronously; its result arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        mainHandler.post { billingClient.startConnection(this@BillingManager) }
    }

    // Reading the state triggers a purchase refresh at most every five minutes.
    override val readyState: MutableStateFlow<Boolean>
        get() {
            // Example: with lastRefreshTime 0, the first read refreshes. A read 200,000 ms later
            // does not, while one at 300,001 ms does. restorePurchases also updates
            // lastRefreshTime when it finishes.
            if (System.currentTimeMillis() > lastRefreshTime + 300_000L) {
                lastRefreshTime = System.currentTimeMillis()
                scope.launch { restorePurchases() }
            }
            return readyStateMutable
        }

    /**
     * Recomputed from productIdSource on every access, so each caller sees the current id list.
     */
    val productIds: Set<ProductId>
        get() =
            productIdSource
                .ids()
                .map(::ProductId)
                .toSet()

    override fun refreshPurchases() {
        scope.launch { restorePurchases() }
    }

    /**
     * Returns silently when details for productId have not been loaded. Only a failed launch is
     * reported here; the outcome of the purchase itself comes back through onPurchasesUpdated.
     */
    override fun launchPurchaseFlow(
        activity: Activity,
        productId: ProductId,
    ) {
        resetUiState()
        SharedUtils.checkState(accountProvider)
        val entry = detailsById[productId] ?: return
        val productParams =
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(entry.details)
                .setOfferToken(entry.offerToken)
                .build()
        val flowParams =
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(listOf(productParams))
                .build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseUiState.update { BillingUiError(result.responseCode) }
        }
    }

    override fun resetUiState() {
        purchaseUiState.update { UiIdle }
    }

    override fun markTokenProcessed(token: Long): Boolean = processedTokens.add(token)

    /**
     * Schedules a reconnect with the current delay, then doubles the delay for the next failure,
     * capped at 15 minutes.
     */
    override fun onBillingServiceDisconnected() {
        mainHandler.postDelayed({ billingClient.startConnection(this@BillingManager) }, retryDelayMs)
        retryDelayMs = minOf(retryDelayMs * 2, (15 * 60 * 1_000).toLong())
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Success resets the backoff. Details load before the restore so that
                // handlePurchases can find period lengths in detailsById.
                retryDelayMs = 1_000L
                scope.launch {
                    loadProductDetails()
                    restorePurchases()
                }
            }

            // These codes get no retry: only the warning and the error state are published.
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            -> {
                AppLogger.warn(result.debugMessage)
                connectionStateMutable.update {
                    ConnectionError(result.responseCode)
                }
            }

            else -> {
                // Any other setup failure retries with the same backoff as a disconnect.
                mainHandler.postDelayed({ billingClient.startConnection(this@BillingManager) }, retryDelayMs)
                retryDelayMs = minOf(retryDelayMs * 2, (15 * 60 * 1_000).toLong())
            }
        }
    }

    /**
     * Ids containing "onetime" are queried as INAPP and all others as SUBS, and an empty group is
     * skipped. On the first non-OK response the method publishes the error and returns before
     * touching detailsById, so the previous cache stays in place.
     */
    private suspend fun loadProductDetails() {
        val products = mutableListOf<ProductDetails>()
        val oneTime = productIds.filter { it.value.contains("onetime") }
        val subscription = productIds.filter { !it.value.contains("onetime") }

        val queries =
            mapOf(
                oneTime to BillingClient.ProductType.INAPP,
                subscription to BillingClient.ProductType.SUBS,
            )

        for ((ids, type) in queries) {
            val productList = mutableListOf<QueryProductDetailsParams.Product>()

            for (id in ids) {
                productList +=
                    QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(id.value)
                        .setProductType(type)
                        .build()
            }

            if (productList.isNotEmpty()) {
                val params =
                    QueryProductDetailsParams
                        .newBuilder()
                        .setProductList(productList)
                        .build()

                val result = billingClient.queryProductDetails(params)

                if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    connectionStateMutable.update {
                        ConnectionError(result.billingResult.responseCode)
                    }
                    return
                }

                // A null details list adds nothing.
                result.productDetailsList?.let(products::addAll)
            }
        }

        // Example: if each query returns 2 products, detailsById ends with 4 entries keyed by each
        // entry's productId, and ConnectionConnected is published with that map.
        detailsById.clear()
        val newDetails = products.map(::ProductDetailsEntry)
        detailsById.putAll(newDetails.associateBy { it.productId })
        connectionStateMutable.update {
            ConnectionConnected(detailsById)
        }
    }

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: List<Purchase>?,
    ) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Purchases that fail the signature check are dropped; a null purchase list ends
                // handling here.
                val validatedPurchases = purchases?.let { validatePurchases(it) } ?: return

                for (purchase in validatedPurchases) {
                    // A purchase without an order id, or one already acknowledged, gets neither
                    // acknowledgement nor a UI report here, but it still reaches handlePurchases
                    // below.
                    val orderId = purchase.orderId ?: continue
                    if (purchase.isAcknowledged) continue
                    // Only PURCHASED purchases are acknowledged; pending ones are left for a later
                    // update.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        scope.launch {
                            val params =
                                AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            billingClient.acknowledgePurchase(params)
                        }
                    }
                    // Each order is reported to the UI at most once. The order is recorded only
                    // once its product details are found, so an order whose product is unknown can
                    // still be reported on a later update.
                    if (orderId in handledOrderIds) continue
                    SharedUtils.checkState(accountProvider)
                    val entry = detailsById[findProductForPurchase(purchase)] ?: continue
                    handledOrderIds.add(orderId)
                    purchaseUiState.update {
                        PurchaseUiState(entry, orderId, sequence++, false)
                    }
                }

                // The entitlement is recomputed from the whole validated list, including the
                // purchases skipped above.
                scope.launch { handlePurchases(validatedPurchases) }
            }

            else -> purchaseUiState.update { BillingUiError(result.responseCode) }
        }
    }

    /**
     * Returns the first of the purchase's products that appears in productIds, or ProductId.EMPTY
     * if none does. Example: products [a, b] with only b configured gives b.
     */
    fun findProductForPurchase(purchase: Purchase): ProductId =
        purchase.products
            .firstNotNullOfOrNull { id ->
                productIds.find { it.value == id }
            } ?: ProductId.EMPTY

    /**
     * Queries owned INAPP and SUBS purchases. A type whose query fails is skipped rather than
     * aborting the restore, so handlePurchases may receive a partial list and treat it as the full
     * set.
     */
    private suspend fun restorePurchases() {
        val purchases = mutableListOf<Purchase>()
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val params =
                QueryPurchasesParams
                    .newBuilder()
                    .setProductType(type)
                    .build()
            val result = billingClient.queryPurchasesAsync(params)
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.addAll(validatePurchases(result.purchasesList))
            }
        }
        handlePurchases(purchases)
        // Without an entitlement, any leftover purchase UI state is cleared. Reading through the
        // getter can itself launch another refresh if the five-minute window has passed.
        if (!readyState.value) resetUiState()
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Skips when the client is not connected. Only transactional messages are requested, and a
     * subscription-status update from the message triggers a purchase refresh. Exceptions are
     * logged, not rethrown.
     */
    override fun showInAppMessages(activity: Activity) {
        SharedUtils.checkState(accountProvider)
        val client = billingClient
        if (!client.isReady) {
            AppLogger.debug("In-app messages skipped: billing client is not ready")
            return
        }
        try {
            val params =
                InAppMessageParams
                    .newBuilder()
                    .addInAppMessageCategoryToShow(@Suppress("DEPRECATION") InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                    .build()

            val result =
                client.showInAppMessages(
                    activity,
                    params,
                ) { messageResult ->
                    if (messageResult.responseCode ==
                        InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED
                    ) {
                        refreshPurchases()
                    }
                }

            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                AppLogger.warn("showInAppMessages rejected: code=${result.responseCode}, ${result.debugMessage}")
            }
        } catch (t: Exception) {
            AppLogger.error(t, "Failed to show in-app messages")
        }
    }

    /**
     * Keeps only purchases whose JSON and signature pass verifyPurchase. An IOException counts as
     * invalid; any other exception propagates to the caller.
     */
    fun validatePurchases(purchases: List<Purchase>): ArrayList<Purchase> {
        val verified = ArrayList<Purchase>()
        for (purchase in purchases) {
            val original = purchase.originalJson
            val signature = purchase.signature
            val valid =
                try {
                    verifyPurchase(original, signature)
                } catch (e: IOException) {
                    AppLogger.error(e, "Got an exception trying to validate a purchase")
                    false
                }
            if (valid) {
                verified.add(purchase)
            }
        }
        return verified
    }

    /**
     * Decides the entitlement from the given list. The first purchase holding a product whose id
     * contains "onetime" ends the method at once, with now as its end time. Otherwise
     * auto-renewing purchases compete for latestYearly and non-renewing ones for latestMonthly,
     * and each keeps the largest purchaseTime.
     */
    suspend fun handlePurchases(purchases: List<Purchase>) {
        accountProvider.current().state.value as AccountState
        var latestYearly: Purchase? = null
        var latestMonthly: Purchase? = null

        for (purchase in purchases) {
            val productId =
                purchase.products.firstOrNull { it.contains("onetime") }
            if (productId != null) {
                readyStateMutable.update { true }
                scheduleEntitlement(ProductId(productId), System.currentTimeMillis())
                return
            }

            if (purchase.isAutoRenewing) {
                if (latestYearly == null ||
                    latestYearly.purchaseTime < purchase.purchaseTime
                ) {
                    latestYearly = purchase
                }
            } else {
                if (latestMonthly == null ||
                    latestMonthly.purchaseTime < purchase.purchaseTime
                ) {
                    latestMonthly = purchase
                }
            }
        }

        // No subscription purchase was found, so the entitlement is cleared by saving
        // ProductId.EMPTY with end time 0.
        if (latestYearly == null && latestMonthly == null) {
            SharedUtils.checkState(accountProvider)
            readyStateMutable.update { false }
            scheduleEntitlement(ProductId.EMPTY, 0L)
            return
        }

        val queriedProducts = detailsById

        // An auto-renewing purchase takes precedence over any non-renewing one.
        if (latestYearly != null) {
            readyStateMutable.update { true }
            val productId = findProductForPurchase(latestYearly)
            val details = queriedProducts[productId]
            // End of the current billing period. Example: purchaseTime 0, a 30-day period and now
            // at day 45 give (45/30 + 1) * 30 = 60 days. A zero period yields the purchase time
            // itself, and missing details skip saving, which leaves the previously saved data in
            // place.
            val endTime =
                if (details != null) {
                    val period = details.pricing.periodMillis
                    if (period > 0L) {
                        ((System.currentTimeMillis() - latestYearly.purchaseTime) / period + 1L) * period +
                            latestYearly.purchaseTime
                    } else {
                        latestYearly.purchaseTime
                    }
                } else {
                    null
                }

            endTime?.let { scheduleEntitlement(productId, it) }
            return
        }

        if (latestMonthly != null) {
            val nowSnapshot = System.currentTimeMillis()
            val productId = findProductForPurchase(latestMonthly)
            val details = queriedProducts[productId]
            // Without details, the previously saved data decides: the entitlement stays only if it
            // names the same product and its end time is still ahead, and in that case nothing new
            // is saved.
            if (details == null) {
                val current = settings.subscriptionData().first()
                if (productId == current.productId && nowSnapshot < current.endPeriodTime) {
                    readyStateMutable.update { true }
                } else {
                    SharedUtils.checkState(accountProvider)
                    readyStateMutable.update { false }
                    scheduleEntitlement(ProductId.EMPTY, 0L)
                }
                return
            }
            val pricing = details.pricing
            val purchaseTime = latestMonthly.purchaseTime
            // An intro period shifts the start of the regular periods; with no intro pricing,
            // startTime equals purchaseTime.
            val introDuration = details.introPricing?.periodMillis ?: 0L
            val startTime = purchaseTime + introDuration

            // While still inside the intro period, the entitlement ends when the intro period
            // does.
            if (latestMonthly.purchaseTime <= nowSnapshot && nowSnapshot <= startTime) {
                readyStateMutable.update { true }
                scheduleEntitlement(productId, startTime)
            } else {
                // Example: startTime at day 10, a 30-day period and now at day 50 give factor
                // 40/30 + 1 = 2, so the end is day 70. A zero period gives factor 1, and the end
                // is startTime.
                val factor = if (pricing.periodMillis > 0L) {
                    (nowSnapshot - startTime) / pricing.periodMillis + 1L
                } else 1L
                readyStateMutable.update { true }
                scheduleEntitlement(
                    productId,
                    startTime + factor * pricing.periodMillis,
                )
            }
        }
    }

    /**
     * Persists the entitlement through settings. In this code, ProductId.EMPTY with end time 0 is
     * the value saved when no entitlement is held.
     */
    suspend fun scheduleEntitlement(
        productId: ProductId,
        endPeriodTime: Long,
    ) {
        settings.saveSubscriptionData(
            SubscriptionData(
                productId,
                endPeriodTime,
            ),
        )
    }
}
