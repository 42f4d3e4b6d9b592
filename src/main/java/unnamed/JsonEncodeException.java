/*
 * Ad error tagged with reason JSON_ENCODE_ERROR and the given message.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class JsonEncodeException extends AdException {
    public JsonEncodeException(String message) {
        super(Sdk$SDKError.Reason.JSON_ENCODE_ERROR, message, null);
    }
}
