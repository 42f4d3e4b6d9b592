/*
 * AdException built from an SDK error reason and message with a null cause; a null argument
 * throws.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class SdkErrorException2 extends AdException {

	public SdkErrorException2(Sdk$SDKError.b reason, String message) {
		super(reason, message, null);
		reason.getClass();
		message.getClass();
	}
}
