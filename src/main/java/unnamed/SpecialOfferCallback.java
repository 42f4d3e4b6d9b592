package unnamed;

import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity;

/**
 * Callback that receives a SpecialOffer3Activity through onSpecialOffer.
 */
public interface SpecialOfferCallback {
   void onSpecialOffer(SpecialOffer3Activity offer);
}
