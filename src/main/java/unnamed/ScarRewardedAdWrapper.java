/*
 * Rewarded-ad wrapper holding the Unity SCAR rewarded-ad handler and a FullscreenAdLoader, plus
 * load, dismiss and show callback adapters built with this instance.
 */
package unnamed;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarRewardedAdWrapper extends ScarAdBase {
   /**
    * Field initializers run before the constructor body, so these adapters are created while
    * adHandler and bridge are still null.
    */
   public final LoadCallbackAdapter loadCallback = new LoadCallbackAdapter(this, 1);
   public final AdCallbackAdapter dismissCallback = new AdCallbackAdapter(this, 16);
   public final AssetCallback showCallback = new AssetCallback(this, 3);
   public final ScarRewardedAdHandler adHandler;
   public final FullscreenAdLoader bridge;

   public ScarRewardedAdWrapper(ScarRewardedAdHandler adHandler, FullscreenAdLoader bridge) {
      this.adHandler = adHandler;
      this.bridge = bridge;
   }
}
