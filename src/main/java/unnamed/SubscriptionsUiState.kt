/*
 * Immutable state of the subscriptions screen; as a data class, it is changed by copying it with
 * new values.
 */
package unnamed

data class SubscriptionsUiState(
    val subscriptions: List<SubscriptionItem>,
    val selectedSubscription: SubscriptionItem?,
    val selectedPurchasePlan: PurchasePlan,
    val popupSubscriptions: SpecialOfferSubscriptions?,
    val showPopup: Boolean,
    val ssType: SsType?,
    val popupEnabled: Boolean,
    val hasInternetConnection: Boolean,
    val enableTrialSwitch: Boolean
)
