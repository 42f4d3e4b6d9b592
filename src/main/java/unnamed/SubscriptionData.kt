/*
 * Product identifier paired with the time its subscription period ends.
 */
package unnamed

data class SubscriptionData(
    val productId: ProductId,
    val endPeriodTime: Long,
) {
    companion object {
        init {
            SubscriptionData(ProductId.empty, 0L)
        }
    }
}
