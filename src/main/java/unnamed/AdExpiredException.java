/*
 * Signals an expired ad with the AD_EXPIRED error code and a message built from the placement id.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class AdExpiredException extends AdException {

    public AdExpiredException(String placementId) {
        super(Sdk$SDKError.b.AD_EXPIRED, ParamUtils.concatStrings("Ad expired: ", placementId), null);
    }
}
