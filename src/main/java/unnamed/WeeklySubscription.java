/*
 * Weekly subscription item that passes all four fields to SubscriptionItem and overrides only
 * toString, labelling itself Subscription.Week and listing each field.
 */
package unnamed;

public final class WeeklySubscription extends SubscriptionItem {
    public WeeklySubscription(ProductId productId, float price, String priceWithCurrency, PricingPhase trialPeriod) {
        super(productId, price, priceWithCurrency, trialPeriod);
    }

    @Override // unnamed.SubscriptionItem
    public final String toString() {
        return "Subscription.Week(productId=" + this.productId + ", price=" + this.price + ", priceWithCurrency=" + this.priceWithCurrency + ", trialPeriod=" + this.trialPeriod + ")";
    }
}
