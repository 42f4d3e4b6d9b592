/*
 * Contract for an ad network adapter: it reports whether it is usable for a context, initializes,
 * reports version data and a priority, and builds an ad controller for one waterfall ad unit.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public interface BidAdapter {

   boolean isAvailable(Context context);

   void initialize(Context context);

   SdkVersion getVersion();

   SdkVersion getSdkInfo();

   int getPriority();

   AbstractAdController createAd(AdNetworkInfo networkInfo, DelayedExecutor delayedExecutor, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, DelegatingHandler delegatingHandler);
}
