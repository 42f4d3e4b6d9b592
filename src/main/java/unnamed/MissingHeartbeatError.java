/*
 * Exception preset with the ad-closed missing-heartbeat error code, a fixed message and no cause.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class MissingHeartbeatError extends AdException {
    public MissingHeartbeatError() {
        super(Sdk$SDKError.b.AD_CLOSED_MISSING_HEARTBEAT, "Ad closed without receiving heartbeat", null);
    }
}
