/*
 * Records an error message with its creation time in whole seconds and derives a JSON file name
 * from that time. For example, a timestamp of 1234 gives "error_log_1234.json".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorLog {
    public Long timestamp;
    public String errorMessage;
    public String fileName;

    public ErrorLog(String errorMessage) {
        Long timestamp = this.timestamp = System.currentTimeMillis() / 1000L;
        this.errorMessage = errorMessage;
        this.fileName = new StringBuffer("error_log_").append(timestamp.longValue()).append(".json").toString();
    }

    @Override
    public final String toString() {
        // Builds text like {"timestamp":1234,"error_message":"..."}. The timestamp is left out
        // when null, and a JSONException falls back to Object's default text.
        JSONObject jSONObject = new JSONObject();
        try {
            Long timestamp = this.timestamp;
            if (timestamp != null) {
                jSONObject.put("timestamp", timestamp);
            }
            jSONObject.put("error_message", this.errorMessage);
        } catch (JSONException unused) {
            jSONObject = null;
        }
        if (jSONObject == null) {
            return super.toString();
        }
        return jSONObject.toString();
    }

    /**
     * Leaves all three fields null.
     */
    public ErrorLog() {
    }
}
