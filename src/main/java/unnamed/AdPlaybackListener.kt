/*
 * Callbacks reporting whether an ad is ready to play or failed to play.
 */
package unnamed

interface AdPlaybackListener {
    fun onAdReadyToPlay()
    fun onAdFailedToPlay()
}
