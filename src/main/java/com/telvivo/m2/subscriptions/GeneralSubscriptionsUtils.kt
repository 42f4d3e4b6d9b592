/*
 * Turns billing ProductData into Subscription and SpecialOffer models. Substrings of the product
 * id decide whether a product is a yearly plan with trial, a yearly plan without trial or a
 * monthly plan. The price helpers build currency strings in the device locale. JvmName makes Java
 * callers see these functions on GeneralSubscriptionsManagerKt.
 */
@file:JvmName("GeneralSubscriptionsManagerKt")

package com.telvivo.m2.subscriptions

import com.telvivo.m2.billing.ProductData
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.floor

/**
 * Writes into the receiver's savePercent. Algebraically this is floor(price / (12 * monthPrice) *
 * 100): monthPrice 10 and price 90 give "75". A monthPrice of 0 gives Infinity or NaN, which toInt
 * turns into Int.MAX_VALUE or 0.
 */
fun Subscription.Year.calculateAndSetSavePercent(monthPrice: Float) {
    val month12Price = monthPrice * 12
    val yearPriceFrom12months = month12Price - price
    savePercent = floor((monthPrice - yearPriceFrom12months / 12f) / monthPrice * 100).toInt().toString()
}

/**
 * Plain substring tests, so any id containing "premium" counts as monthly too.
 */
fun String.isMonthSubscription() = contains("month") || contains("monotrial") || contains("premium")

/**
 * Ids containing "year3dtrial" are excluded here, and toSubscription checks them first.
 */
fun String.isYearNoTrialSubscription() = contains("yearnotrial") || (contains("year") && !contains("year3dtrial"))

/**
 * Returns the digits before the first "dtrial", e.g. "year3dtrial" gives "3". It returns "" when
 * no digits come before it, because [0-9]* can match nothing, and null when there is no "dtrial".
 */
fun String.getTrialDays() = """[0-9]*dtrial""".toRegex().find(this)?.value?.removeSuffix("dtrial")

/**
 * Shows the yearly price divided by 12. DOWN truncates instead of rounding, so 59.99 shows as 4.99
 * in dollars, not 5.00. Setting the currency also sets its default number of decimals.
 */
fun monthPriceWithCurrency(productData: ProductData): String {
    // An unknown or null currency code throws, and the caller gets "N/A" instead.
    return try {
        val monthPrice = productData.normalPrice() / 12f
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        formatter.currency = Currency.getInstance(productData.currencyCode)
        formatter.roundingMode = RoundingMode.DOWN
        formatter.format(monthPrice).replace("\u00A0", "") // get rid of unwanted non breaking space (\u00A0)
    } catch (_: Exception) {
        "N/A"
    }
}

/**
 * Formats the same way as the monthly helper, but for the full price.
 */
fun priceWithCurrency(productData: ProductData): String {
    return try {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        val price = productData.normalPrice()
        formatter.currency = Currency.getInstance(productData.currencyCode)
        formatter.roundingMode = RoundingMode.DOWN
        formatter.format(price).replace("\u00A0", "") // get rid of unwanted non breaking space (\u00A0)
    } catch (_: Exception) {
        "N/A"
    }
}

/**
 * The checks run in order, so the first match wins. "premium_year" becomes a Year without trial,
 * because year is checked before month. savePercent is not set here; calculateAndSetSavePercent
 * fills it in later.
 */
fun ProductData.toSubscription(): Subscription? {
    if (id.contains("year3dtrial")) {
        return Subscription.Year(
            productId = id,
            price = normalPrice(),
            priceWithCurrency = priceWithCurrency(this),
            monthPriceWithCurrency = monthPriceWithCurrency(this),
            trialEnabled = true
        )
    }

    if (id.isYearNoTrialSubscription()) {
        return Subscription.Year(
            productId = id,
            price = normalPrice(),
            priceWithCurrency = priceWithCurrency(this),
            monthPriceWithCurrency = monthPriceWithCurrency(this),
            trialEnabled = false
        )
    }

    if (id.isMonthSubscription()) {
        return Subscription.Month(
            price = normalPrice(),
            productId = id,
            priceWithCurrency = priceWithCurrency(this),
        )
    }

    // Ids that match no pattern give null, so callers have to skip them.
    return null
}

fun ProductData.toPopupOffer(focus: String): SpecialOffer {
    // Only an exact id match with focus becomes the New offer; every other product becomes Old.
    return if (id == focus) {
        SpecialOffer.New(
            productId = id,
            priceWithCurrency = priceWithCurrency(this)
        )
    } else {
        SpecialOffer.Old(
            productId = id,
            priceWithCurrency = priceWithCurrency(this)
        )
    }
}
