/*
 * Converts between a JSON object and a TextValue holding two string expressions, read from and
 * written to the keys text and value.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextValueParser implements Parser {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object data) throws JSONException {
        JSONObject json = (JSONObject) data;
        // text is read with readOptionalExpression and value with readExpression, and the
        // constructor takes them in that order.
        return new TextValue(
                JsonExpressionParser.readOptionalExpression(parsingContext, json, "text", TypeHelpersKt.TYPE_HELPER_STRING),
                JsonExpressionParser.readExpression(parsingContext, json, "value", TypeHelpersKt.TYPE_HELPER_STRING));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        TextValue textValue = (TextValue) value;
        JSONObject json = new JSONObject();
        // Both fields are written with writeExpression, under the same keys that deserialize
        // reads.
        JsonExpressionParser.writeExpression(parsingContext, json, "text", textValue.text);
        JsonExpressionParser.writeExpression(parsingContext, json, "value", textValue.value);
        return json;
    }
}
