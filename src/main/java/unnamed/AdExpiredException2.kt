/*
 * Builds an AdException with the AD_EXPIRED_ON_PLAY reason and a playback-expiry message,
 * optionally followed by info.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk

class AdExpiredException2(info: String? = null) :
    AdException(
        Sdk.SDKError.Reason.AD_EXPIRED_ON_PLAY,
        ParamUtils.concatStrings("Ad expired upon playback request: ", info),
        null
    )
