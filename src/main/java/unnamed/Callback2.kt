/*
 * Declares a callback, marked ExternalApi, that receives one CallbackPayload through onResult.
 */
package unnamed

@ExternalApi
interface Callback2 {
    fun onResult(result: CallbackPayload)
}
