/*
 * Callback contract with a single method that receives a SpecialOffer5Activity.
 */
package unnamed;

import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity;

public interface SpecialOffer5Callback {

   void showOffer(SpecialOffer5Activity activity);
}
