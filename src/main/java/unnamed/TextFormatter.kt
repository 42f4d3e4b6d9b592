/*
 * Turns store products into price items and fills in discount text. createFormattedItem picks the
 * item type by the ordinal of the billing period unit. For the annual case it also derives a
 * per-month price text by dividing the price by twelve and writing the result into the number
 * found in the price text. setPercentText stores how many whole percent a given price saves
 * against paying unitPrice count times.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.floor
import kotlin.text.Regex

object TextFormatter {

    /**
     * Matches a run of digits, optionally followed by one '.' or ',' and more digits, such as 49
     * or 49,99; only the first match in a price text is used.
     */
    val NUMBER_PATTERN = Regex("[0-9]+(?:[.,][0-9]+)?")

    fun setPercentText(item: AnnualPriceItem, unitPrice: Float, count: Int) {
        val total = unitPrice * count
        // With unitPrice 4.99 and count 12, the total is 59.88; item.price 39.99 saves 19.89 /
        // 59.88 = 33.2 percent, floored to "33". A price above the total gives a negative number.
        // A total of zero yields NaN or an infinity, which toInt maps to 0 or an Int bound.
        val percentage = floor((total - item.price) / total * 100.0f).toInt()
        item.discountText = percentage.toString()
    }


    fun createFormattedItem(product: StoreProduct): PriceItem? {
        val isEditing = product.trialPeriod
        val data = product.billingPeriod
        val amountText = product.priceText
        val price = product.price
        val formatting = product.product

        // Ordinal 0 yields no item, and ordinals 1 to 3 map to short, mid and annual items; any
        // higher ordinal is logged as unreachable and yields null.
        return when (data.unit.ordinal) {
            0 -> null
            1 -> ShortTermPriceItem(formatting, price, amountText, isEditing)
            2 -> MidTermPriceItem(formatting, price, amountText, isEditing)
            3 -> {
                // Replace the number in the price text by its twelfth, keeping the decimal separator and precision
                val match = NUMBER_PATTERN.find(amountText)
                val monthlyText = if (match != null) {
                    try {
                        val value = match.value
                        // If the match has no separator, '.' is assumed and substringAfterLast
                        // returns the whole value, which takeIf turns into null, giving scale 0.
                        val separator = value.lastOrNull { it == '.' || it == ',' } ?: '.'
                        val fraction = value.substringAfterLast(separator, value).takeIf { it != value }
                        val scale = fraction?.length ?: 0
                        // For price 49.99 and text "$49.99", the scale is 2, and 49.99 / 12 =
                        // 4.1658 is cut by RoundingMode.DOWN to 4.16, giving "$4.16".
                        var monthly = BigDecimal(price.toString())
                            .divide(BigDecimal(12), scale, RoundingMode.DOWN)
                            .toPlainString()
                        // toPlainString always writes '.', so it is swapped back when the price
                        // text used ','; "49,99 €" becomes "4,16 €".
                        if (separator == ',') {
                            monthly = monthly.replace('.', ',')
                        }
                        amountText.replaceRange(match.range, monthly)
                    } catch (e: Exception) {
                        // Any exception while building the monthly text leaves the unchanged price
                        // text in its place.
                        amountText
                    }
                } else {
                    amountText
                }
                // The full price text is kept, and the derived monthly text is passed alongside
                // it.
                AnnualPriceItem(
                    formatting,
                    price,
                    amountText,
                    isEditing,
                    monthlyText
                )
            }
            else -> {
                ErrorLogger.unreachable()
                null
            }
        }
    }
}
