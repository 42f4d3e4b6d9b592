/*
 * Abstract base that adds no members and only passes network info, a delayed executor, the ad
 * format, a waterfall ad unit and a timeout listener to LoadedAd.
 */
package unnamed;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class AbstractAdUnitLoader extends LoadedAd {

    public AbstractAdUnitLoader(NetworkInfo2 networkInfo2,
                                DelayedExecutor delayedExecutor,
                                AdsFormat adsFormat,
                                Waterfall.Configuration.AdUnit adUnit,
                                TimeoutListener timeoutListener) {
        super(networkInfo2, delayedExecutor, adsFormat, adUnit, timeoutListener);
    }

}
