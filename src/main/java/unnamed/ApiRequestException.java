/*
 * Ad exception carrying the API_REQUEST_ERROR code, the given message and no cause.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class ApiRequestException extends AdException {
    public ApiRequestException(String message) {
        super(Sdk$SDKError.b.API_REQUEST_ERROR, message, null);
    }
}
