/*
 * Reports one completed purchase to three SDKs in turn: a Facebook purchase log, two AppsFlyer
 * events, then a Qonversion purchase sync. The price is turned from micros into a Double once and
 * reused by every call.
 */
package com.telvivo.m2.subscriptions

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.telvivo.m2.billing.ProductData
import com.facebook.appevents.AppEventsLogger
import com.qonversion.android.sdk.Qonversion
import java.math.BigDecimal
import java.util.Currency

class PurchaseSenderImpl {
    fun send(
        appContext: Context,
        product: ProductData,
        orderId: String,
        userId: String,
    ) {
        // Micros are millionths of the currency unit: 4_990_000 becomes 4.99.
        val price = product.priceMicros.div(1_000_000.0)
        val productId = product.id

        // Currency.getInstance throws on an unknown code, and that throw leaves send before the
        // AppsFlyer and Qonversion calls run.
        AppEventsLogger
            .newLogger(appContext)
            .logPurchase(
                BigDecimal.valueOf(price),
                Currency.getInstance(product.currencyCode),
            )

        // The event name includes the product id, so each product is logged under its own event
        // name.
        AppsFlyerLib.getInstance().logEvent(appContext, "af_purchase_$productId",
            mapOf(
                AFInAppEventParameterName.CONTENT_ID    to productId,
                AFInAppEventParameterName.CONTENT_TYPE  to "product",
                AFInAppEventParameterName.REVENUE       to price,
                AFInAppEventParameterName.CURRENCY      to product.currencyCode,
                "transactionId"                         to orderId,
            )
        )

        // Aggregation
        AppsFlyerLib.getInstance().logEvent(appContext, "af_purchase_agg",
            mapOf(
                "user_ID"                               to userId,
                AFInAppEventParameterName.CONTENT_TYPE  to "product",
                AFInAppEventParameterName.CONTENT_ID    to "product",
                AFInAppEventParameterName.REVENUE       to price,
                AFInAppEventParameterName.CURRENCY      to product.currencyCode,
                "transactionId"                         to orderId,
            )
        )

        // Runs last, after both analytics SDKs have been given the purchase.
        Qonversion.sharedInstance.syncPurchases()
    }
}
