/*
 * Converts navigation actions to and from JSON objects with five optional string expressions,
 * keyed down, forward, left, right and up. serialize casts its input and delegates to toJson.
 * deserialize reads each key as an optional string expression and passes the five values in the
 * order the NavigationActions constructor takes them.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationJsonParser implements Parser {
    @Override // com.yandex.div.serialization.Parser
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (NavigationActions) obj);
    }

    /**
     * These key names must match the ones deserialize reads, or a round trip loses that direction.
     */
    public static JSONObject toJson(ParsingContext parsingContext, NavigationActions navigationActions) {
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "down", navigationActions.down);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "forward", navigationActions.forward);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "left", navigationActions.left);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "right", navigationActions.right);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "up", navigationActions.up);
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Parser
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // The input must be a JSONObject, otherwise the cast throws ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        TypeHelper<String> typeHelper = TypeHelpersKt.TYPE_HELPER_STRING;
        // The argument order down, forward, left, right, up must match the constructor; swapping
        // two would silently swap those directions.
        return new NavigationActions(JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "down", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "forward", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "left", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "right", typeHelper), JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "up", typeHelper));
    }
}
