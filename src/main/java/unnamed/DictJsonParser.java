/*
 * Converts between a JSON object and an ExpressionValue holding a dictionary expression.
 * deserialize reads the expression stored under the value key, using the dict type helper, and
 * wraps it. serialize writes an object with type set to dict and the expression under value, so
 * both directions use the same key.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class DictJsonParser implements Parser {
    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // The input must be a JSONObject; any other object fails this cast.
        JSONObject writeDict = (JSONObject) obj;
        return new ExpressionValue(JsonExpressionParser.readExpression(parsingContext, writeDict, "value", TypeHelpersKt.TYPE_HELPER_DICT));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        JSONObject writeDict = writeDict(parsingContext, (ExpressionValue) obj);
        return writeDict;
    }

    public static JSONObject writeDict(ParsingContext parsingContext, ExpressionValue expressionValue) {
        // deserialize reads only the value key and never checks this type field.
        JSONObject json = StringBuilders.jsonObjectOf(parsingContext, "type", "dict");
        JsonExpressionParser.writeExpression(parsingContext, json, "value", expressionValue.expression);
        return json;
    }
}
