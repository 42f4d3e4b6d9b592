/*
 * Sends a given ad markup string to one fixed debugging endpoint through the supplied ApiClient.
 */
package unnamed

class RtaDebugReporter(private val apiClient: ApiClient) {
    fun reportAdMarkup(adMarkup: String) {
        apiClient.sendAdMarkup(adMarkup, RTA_DEBUG_ENDPOINT)
    }

    companion object {
        const val RTA_DEBUG_ENDPOINT = "https://events.ads.vungle.com/rtadebugging"
    }
}
