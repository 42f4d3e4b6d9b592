/*
 * Ad exception with the WEBVIEW_ERROR reason; its message prefixes "WebRenderingProcessGone: " to
 * the optional message.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk

class WebRenderingProcessGoneException(message: String? = null) :
    AdException(
        Sdk.SDKError.b.WEBVIEW_ERROR,
        ParamUtils.concatStrings("WebRenderingProcessGone: ", message),
        null
    )
