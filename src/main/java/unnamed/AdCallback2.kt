/*
 * Callback for an ad load result; both arguments may be null.
 */
package unnamed

interface AdCallback2 {
    fun onSuccess(advertisement: Advertisement?)
    fun onFailure(error: AdException?)
}
