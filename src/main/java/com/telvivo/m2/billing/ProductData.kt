package com.telvivo.m2.billing

import com.android.billingclient.api.ProductDetails
import java.time.Period

/**
 * A store product as the app uses it: id, price in micros with its currency, billing and trial periods,
 * and the offer token a purchase is launched with, all read from the billing library's ProductDetails.
 * A subscription's price and period are those of its recurring phase; its trial is a free phase.
 */
class ProductData(val details: ProductDetails) {
    val id: String = details.productId

    private val offer = details.subscriptionOfferDetails?.firstOrNull()
    private val phases = offer?.pricingPhases?.pricingPhaseList.orEmpty()
    private val recurring = phases.lastOrNull()
    private val trial = phases.firstOrNull { it.priceAmountMicros == 0L }

    /** Empty for a one-time product, which has no subscription offer. */
    val offerToken: String = offer?.offerToken ?: ""

    val priceMicros: Long = recurring?.priceAmountMicros ?: details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L

    val currencyCode: String =
        recurring?.priceCurrencyCode ?: details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

    /** The billing period (ISO 8601, e.g. P1M); zero for a one-time product. */
    val periodType: Period = recurring?.billingPeriod.toPeriod()

    /** The free trial's period (e.g. P3D); zero without a trial. */
    val trialPeriodType: Period = trial?.billingPeriod.toPeriod()

    /** A month counts as 30 days and a year as 365, as in SkuFullDetails. */
    fun toMillis(period: Period): Long =
        (period.years * 365L + period.months * 30L + period.days) * 24 * 60 * 60 * 1000

    private fun String?.toPeriod(): Period =
        if (this.isNullOrEmpty()) Period.ZERO else runCatching { Period.parse(this) }.getOrDefault(Period.ZERO)
}
