/*
 * Manages the lifecycle of one ad-unit controller. Subclasses prepare and show the ad, while this
 * base stores the waterfall result, tracks an integer state, starts an expiration timer once the
 * waterfall loads, and tears the controller down on expiry or destroy. Estimated prices, whether
 * they come with the waterfall result or are reported later, go through a logging task and are
 * stored as a formatted string under "gam_estimated_price" in extras. The listener hears about
 * price reports, expiry and destruction. The ad itself is reached only through a weak reference.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.AdsFormat;
import io.bidmachine.ExpirationHandler;
import io.bidmachine.protobuf.Waterfall;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAdController implements AdController, ExpirationHandler.Listener {
   public final LogTag logTag;
   public final DelayedExecutor executor;
   public final AdsFormat adsFormat;
   public final Waterfall.Configuration.AdUnit adUnit;
   public final AdUnitListener listener;
   public final ExpirationHandler expirationHandler;
   public final ConcurrentHashMap extras;
   /**
    * Starts at 1, becomes 3 in onWaterfallLoaded and 6 on expiry; volatile so a write on one
    * thread is visible to onExpired running on another.
    */
   public volatile int state;
   /**
    * Weak, so the controller does not keep the ad alive; getAd returns null once the referent is
    * cleared or collected.
    */
   public WeakReference adReference;
   public WaterfallResult waterfallResult;

   public AbstractAdController(NetworkInfo2 networkInfo, DelayedExecutor executor, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, AdUnitListener listener) {
      this.state = 1;
      this.logTag = new LogTag(networkInfo.getNetworkName() + "Ad");
      this.executor = executor;
      this.adsFormat = adsFormat;
      this.adUnit = adUnit;
      this.listener = listener;
      // Created with the ad unit's expiration time but not started here; the countdown begins only
      // in onWaterfallLoaded.
      this.expirationHandler = new ExpirationHandler(adUnit.getExpirationTime(), this);
      this.extras = new ConcurrentHashMap();
   }

   /**
    * Any Throwable from the steps below is logged and swallowed, so destroy never throws to its
    * caller.
    */
   public final void destroy(boolean forced) {
      try {
         ErrorLogger.runSafely(this.logTag, new ControllerTask(this, 3));
         WeakReference adReference = this.adReference;
         if (adReference != null) {
            adReference.clear();
         }

         // Dropping the reference after clearing it makes later getAd calls take the null branch
         // directly.
         this.adReference = null;
         // Only a forced teardown stops the expiration timer and posts ControllerPostTask;
         // onExpired always calls this with true.
         if (forced) {
            this.expirationHandler.stop();
            ThreadPoster.post(new ControllerPostTask(this, 3));
         }

         // The listener is notified whether or not the teardown was forced.
         this.listener.notifyDestroyed(this, forced);
      } catch (Throwable e) {
         ErrorLogger.logException(e);
      }
   }

   public abstract void prepareAd();

   public final Ad getAd() {
      WeakReference adReference = this.adReference;
      if (adReference != null) {
         return (Ad)adReference.get();
      }

      return null;
   }

   public abstract void showAd(Context context, AdUnitEventHandler adUnitEventHandler);

   /**
    * A null result passes null prices on, and extras is updated only when the formatted price is
    * non-null; state then moves to 3 and the expiration timer starts, so expiry is measured from
    * load.
    */
   public final void onWaterfallLoaded(WaterfallResult result) {
      this.waterfallResult = result;
      Waterfall.Result.EstimatedPrice prices;
      if (result != null) {
         prices = result.estimatedPrice;
      } else {
         prices = null;
      }

      ErrorLogger.runSafely(this.logTag, new EstimatedPriceTask(this, prices, 1));
      String formattedPrice = RoomCoroutineHelper.formatEstimatedPrice(prices);
      if (formattedPrice != null) {
         this.extras.put("gam_estimated_price", formattedPrice);
      }

      this.state = 3;
      this.expirationHandler.start();
   }

   public final void runOnExecutor(Runnable action) {
      this.executor.execute(action);
   }

   @Override
   public final void onExpired() {
      int priority = this.state;
      // Acts only when state is 0 or BufferUtils.getPriority(state) is below 4; otherwise the
      // expiry is ignored.
      if (priority == 0 || BufferUtils.getPriority(priority) < 4) {
         ErrorLogger.runSafely(this.logTag, new ControllerTask(this, 2));
         // The listener hears of expiry before state moves to 6 and before destroy(true) stops the
         // timer and reports destruction.
         this.listener.notifyExpired(this);
         this.state = 6;
         Ad ad = this.getAd();
         if (ad != null) {
            ad.expire();
         }

         this.destroy(true);
      }
   }

   /**
    * Uses the same extras key as onWaterfallLoaded, so a later report overwrites the earlier price
    * before the listener is told.
    */
   public final void reportEstimatedPrice(Waterfall.Result.EstimatedPrice prices) {
      ErrorLogger.runSafely(this.logTag, new EstimatedPriceTask(this, prices, 0));
      String formattedPrice = RoomCoroutineHelper.formatEstimatedPrice(prices);
      if (formattedPrice != null) {
         this.extras.put("gam_estimated_price", formattedPrice);
      }

      this.listener.notifyPriceReported(this);
   }

   @Override
   public final String toString() {
      return this.logTag + ", " + AdUnitFormatter.format(this.adUnit);
   }
}
