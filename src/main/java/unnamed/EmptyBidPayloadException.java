/*
 * Ad load error with code AD_LOAD_FAIL_EMPTY_BID_PAYLOAD and a message naming the placement whose
 * bidding status mismatches the load call.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class EmptyBidPayloadException extends AdException {
   public EmptyBidPayloadException(String placement) {
      super(Sdk$SDKError.b.AD_LOAD_FAIL_EMPTY_BID_PAYLOAD, StringHelpers.concat(placement, " header bidding status does not match with loadAd parameters"), null);
   }
}
