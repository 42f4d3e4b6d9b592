/*
 * Converts a fixed-size value between JSON and a UnitValue holding a unit expression and an int
 * value expression. parse reads "unit" with a fallback default and a validated "value". toJson
 * writes both back under a "type" of "fixed". deserialize and serialize are the untyped Parser
 * entry points; each casts its argument and delegates.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class FixedTemplateParser2 implements Parser {
    public static UnitValue parse(ParsingContext parsingContext, JSONObject json) throws JSONException {
        // An absent unit falls back to UNIT_DEFAULT_VALUE, and the null check below applies the
        // same default if the reader returns null.
        Expression expressionOptionalExpression = JsonExpressionParser.readOptionalExpression(parsingContext, json, "unit", FixedSizeConstants.TYPE_HELPER_UNIT, EdgeType.FROM_STRING, FixedSizeConstants.UNIT_DEFAULT_VALUE);
        if (expressionOptionalExpression == null) {
            expressionOptionalExpression = FixedSizeConstants.UNIT_DEFAULT_VALUE;
        }
        // Unlike unit, "value" has no default: it is converted from a JSON number to int and
        // checked by VALUE_VALIDATOR.
        return new UnitValue(
                expressionOptionalExpression,
                JsonExpressionParser.readExpression(parsingContext, json, "value", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, FixedSizeConstants.VALUE_VALIDATOR)
        );
    }

    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return parse(parsingContext, (JSONObject) obj);
    }

    public static JSONObject toJson(ParsingContext parsingContext, UnitValue unitValue) {
        JSONObject object = JsonHelpers.createWithType(parsingContext, "type", "fixed");
        // TO_STRING mirrors the FROM_STRING converter used in parse, so the unit round-trips in
        // its string form.
        JsonExpressionParser.writeExpression(parsingContext, object, "unit", unitValue.unit, EdgeType.TO_STRING);
        JsonExpressionParser.writeExpression(parsingContext, object, "value", unitValue.value);
        return object;
    }

    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (UnitValue) obj);
    }
}
