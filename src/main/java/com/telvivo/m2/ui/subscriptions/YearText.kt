/*
 * Models three layouts for the year-plan price text, and each layout carries a year price, a month
 * price and a discount text.
 */
package com.telvivo.m2.ui.subscriptions

/**
 * discountText is open so that each subclass can override it with its own constructor property,
 * which also passes the same value to the base.
 */
sealed class YearText(open val discountText: String) {
    data class RowWithMonthOnly(
        val yearPriceText: String,
        val monthPriceText: String,
        override val discountText: String,
    ) : YearText(discountText)

    data class FirstRowYearSecondRowMonth(
        val yearPriceText: String,
        val monthPriceText: String,
        override val discountText: String,
    ) : YearText(discountText)

    data class FirstRowMonthSecondRowYear(
        val yearPriceText: String,
        val monthPriceText: String,
        override val discountText: String,
    ) : YearText(discountText)
}
