/*
 * An AdException for an invalid ad state, with no cause attached.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk

class AdStateException(
    type: Sdk.SDKError.b,
    message: String = "Ad state is invalid"
) : AdException(type, message, null)
