package unnamed

import android.webkit.WebView

/**
 * Listener notified when a [WebView] has finished loading a page.
 */
interface PageFinishedListener {
    /**
     * The finished view is passed in, so one listener can serve several views.
     */
    fun onPageFinished(webView: WebView)
}
