/*
 * SdkErrorBase subclass built from an SDK error type and a message; it always passes null as the
 * third argument.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class SdkErrorException extends SdkErrorBase {
   public SdkErrorException(Sdk$SDKError.b errorType, String localizedMessage) {
      super(errorType, localizedMessage, null);
   }
}
