/*
 * Restates each BaseAdListener callback for interstitial ads on a BaseAd. The callbacks cover
 * loading, failure to load or play, start, impression, click, leaving the application and end.
 */
package unnamed

import com.vungle.ads.BaseAd

interface InterstitialAdListener : BaseAdListener {

    override fun onAdClicked(baseAd: BaseAd)

    override fun onAdEnd(baseAd: BaseAd)

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: AdException)

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: AdException)

    override fun onAdImpression(baseAd: BaseAd)

    override fun onAdLeftApplication(baseAd: BaseAd)

    override fun onAdLoaded(baseAd: BaseAd)

    override fun onAdStart(baseAd: BaseAd)

}
