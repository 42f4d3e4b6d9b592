/*
 * Puts a banner AdView into a RelativeLayout and loads it. The ad size comes from adWidth and
 * adHeight, the ad unit id from the placement request held by the base class, and the listener
 * from the base class's listener holder. Outside code must set container, adView and both size
 * fields before loadAd runs.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdController extends AdSignalReceiver {
   public RelativeLayout container;
   public int adWidth;
   public int adHeight;
   public AdView adView;

   public BannerAdController(Context context, AdPlacementRequest request, Object extras, AdEventReporter reporter, int index) {
      super(context, request, extras, reporter, index);
   }

   @Override
   public final void loadAd(AdRequest request) {
      AdView adView = this.adView;
      ViewGroup container = this.container;
      // If either the container or the view is unset, the request is dropped with no error and no
      // callback.
      if(container != null && adView != null) {
         container.addView(adView);
         adView.setAdSize(new AdSize(this.adWidth, this.adHeight));
         adView.setAdUnitId(((AdPlacementRequest)this.params).adUnitId);
         adView.setAdListener(((AdListenerHolder)(ListenerWrapper)this.listeners).listener);
         adView.loadAd(request);
      }

   }
}
