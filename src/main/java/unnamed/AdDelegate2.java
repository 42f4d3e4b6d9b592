/*
 * Relays each ad load, failure, click and show callback unchanged to the wrapped Queue. All four
 * relays are final, so subclasses cannot change this forwarding.
 */
package unnamed;

public abstract class AdDelegate2 implements AdEventListener, AdInteractionListener {

    public final Queue delegate;

    public AdDelegate2(Queue delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdLoaded() {
        delegate.onAdLoaded();
    }

    @Override
    public final void onAdFailed(AdError error) {
        delegate.onAdFailed(error);
    }

    @Override
    public final void onAdClicked() {
        delegate.onAdClicked();
    }

    @Override
    public final void onAdShown() {
        delegate.onAdShown();
    }
}
