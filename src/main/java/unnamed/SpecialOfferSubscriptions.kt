/*
 * Pairs an optional new subscription with an optional old one; either may be null.
 */
package unnamed

internal data class SpecialOfferSubscriptions(
    internal val newSubscription: SubscriptionItem?,
    internal val oldSubscription: SubscriptionItem?
)
