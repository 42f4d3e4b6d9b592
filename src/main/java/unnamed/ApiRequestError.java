/*
 * Ad exception tagged with the API request error code from the SDK error enum, carrying the
 * caller's message.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class ApiRequestError extends AdException {

    public ApiRequestError(String str) {
        super(Sdk$SDKError.b.API_REQUEST_ERROR, str, null);
        str.getClass();
    }
}
