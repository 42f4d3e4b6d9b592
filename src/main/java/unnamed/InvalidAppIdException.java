/*
 * An AdException tagged with the INVALID_APP_ID reason and the given app id.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class InvalidAppIdException extends AdException 
{
   public InvalidAppIdException(String appId)
   {
      super(Sdk$SDKError.Reason.INVALID_APP_ID, appId, null);
   }
}
