/*
 * Holds yearly and monthly-or-weekly price texts plus the inherited discount text.
 */
package unnamed

data class FirstRowYearSecondRowMonth(
    val yearPriceText: String,
    val monthOrWeekPriceText: String,
    override val discountText: String
) : PriceTextBase()
