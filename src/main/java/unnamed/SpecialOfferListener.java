/*
 * Callback interface that receives a SpecialOffer4Activity instance.
 */
package unnamed;

import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity;

public interface SpecialOfferListener {
    void onSpecialOffer(SpecialOffer4Activity activity);
}
