/*
 * Ad exception for an invalid banner size; a null reason shows up as "null" in the message.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk.SDKError

class InvalidBannerSizeException(reason: String? = null) : AdException(
    SDKError.b.BANNER_VIEW_INVALID_SIZE, "Invalidate size for banner ad: $reason", null
)
