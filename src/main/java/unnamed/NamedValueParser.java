/*
 * Converts between a JSON object and a NamedExpression holding a name and a string-typed value
 * expression; deserialize and serialize only cast their argument and delegate to the two static
 * helpers.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedValueParser implements Parser {
    public static NamedExpression parseNamedValue(ParsingContext parsingContext, JSONObject data) throws JSONException {
        // The name is read as a plain property, while "value" may be an expression and is parsed
        // with the string type helper.
        String name = (String) JsonPropertyParser.read(parsingContext, data, "name");
        return new NamedExpression((Expression) JsonExpressionParser.readExpression(parsingContext, data, "value", TypeHelpersKt.TYPE_HELPER_STRING), name);
    }

    public static JSONObject serializeNamedValue(ParsingContext parsingContext, NamedExpression parseNamedValue) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, "name", parseNamedValue.name);
        // "type" is written as the constant "string"; parseNamedValue does not read it back,
        // taking only name and value.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "string");
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "value", parseNamedValue.value);
        return jSONObject;
    }

    @Override // com.yandex.div.serialization.Parser
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return parseNamedValue(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Parser
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeNamedValue(parsingContext, (NamedExpression) obj);
    }
}
