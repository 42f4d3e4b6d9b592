/*
 * Converts between JSON objects and ElementIdWithParams values for the div serialization
 * framework: deserialize reads a required "id" string and an optional "params" object, and
 * serialize writes both fields back under the same keys.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class ElementIdWithParamsParser implements Parser {
    @Override
    public Object deserialize(ParsingContext context, Object data) throws JSONException {
        // Any input that is not a JSONObject fails here with ClassCastException.
        JSONObject json = (JSONObject) data;
        // Only the id goes through read; params uses readOptional, so a missing "params" key is
        // tolerated.
        return new ElementIdWithParams(
                (String) JsonPropertyParser.read(context, json, "id"),
                (JSONObject) JsonPropertyParser.readOptional(context, json, "params")
        );
    }

    @Override
    public Object serialize(ParsingContext context, Object data) {
        // A value of another type fails this cast with ClassCastException.
        ElementIdWithParams model = (ElementIdWithParams) data;
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(context, json, "id", model.elementId);
        JsonPropertyParser.write(context, json, "params", model.params);
        return json;
    }
}
