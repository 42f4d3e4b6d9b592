package unnamed

import com.vungle.ads.internal.protos.Sdk

/**
 * An ad exception that reports an insufficient-space asset failure, with a default message.
 */
class InsufficientSpaceException(message: String = "No space left on device") : AdException(
    Sdk.SDKError.b.ASSET_FAILED_INSUFFICIENT_SPACE, message, null
)
