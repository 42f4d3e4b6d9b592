/*
 * Callbacks reporting a collected, possibly null bid token or an error message.
 */
package unnamed

interface BidTokenListener {
    fun onBidTokenCollected(bidToken: String?)
    fun onBidTokenError(errorMessage: String)
}
