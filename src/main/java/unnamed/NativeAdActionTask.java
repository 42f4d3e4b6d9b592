/*
 * Runnable that passes a stored LevelPlayNativeAd and AdInfo to one of two static
 * LevelPlayNativeAd methods, picked by variant.
 */
package unnamed;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdActionTask implements Runnable {
    public final int variant;

    public final LevelPlayNativeAd ad;
    public final AdInfo info;

    public NativeAdActionTask(LevelPlayNativeAd levelPlayNativeAd, AdInfo adInfo, int variant) {
        this.variant = variant;
        this.ad = levelPlayNativeAd;
        this.info = adInfo;
    }

    @Override
    public final void run() {
        AdInfo info = this.info;
        LevelPlayNativeAd ad = this.ad;
        // Variant 0 calls d, and any other value calls f.
        switch (this.variant) {
            case 0:
                LevelPlayNativeAd.d(ad, info);
                break;
            default:
                LevelPlayNativeAd.f(ad, info);
                break;
        }
    }
}
