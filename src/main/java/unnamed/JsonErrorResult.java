/*
 * Failed load result whose message is parsed from a JSON error object; a parse failure propagates
 * as JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonErrorResult extends PlayerWrapper {
    public final String message;

    public JsonErrorResult(JSONObject json) throws JSONException {
        super(LoadStatus.FAILED, 0);
        this.message = TouchParams.parseMessage(json);
    }
}
