/*
 * Adds closed and shown callbacks to the AdEventListener contract.
 */
package unnamed;

public interface AdListener2 extends AdEventListener {
    void onAdClosed();

    void onAdShown();
}
