/*
 * Converts between a JSON object and a UnitValue3 made of an optional unit expression and a
 * numeric value expression, reading both fields and writing them back under the same keys.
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

public final class UnitValueJsonParser implements Parser {
    @Override
    public final Object deserialize(ParsingContext context, Object obj) throws JSONException {
        JSONObject data = (JSONObject) obj;
        // A missing unit is filled with UNIT_DEFAULT, and its text is converted through
        // PaddingSpecSerializers.FROM_STRING.
        Expression unit = JsonExpressionParser.readOptionalExpression(context, data, "unit", UnitValueDefaults.UNIT_TYPE_HELPER, PaddingSpecSerializers.FROM_STRING, UnitValueDefaults.UNIT_DEFAULT);
        // A null result is replaced here as well, so UnitValue3 never receives a null unit.
        if (unit == null) {
            unit = UnitValueDefaults.UNIT_DEFAULT;
        }
        // value has no default; NUMBER_TO_DOUBLE turns any JSON number into a double expression.
        return new UnitValue3(unit, JsonExpressionParser.readExpression(context, data, "value", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE));
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        UnitValue3 value = (UnitValue3) obj;
        JSONObject json = new JSONObject();
        // The unit goes back out as a string through TO_STRING, mirroring FROM_STRING on read.
        JsonExpressionParser.writeExpression(context, json, "unit", value.unit, PaddingSpecSerializers.TO_STRING);
        JsonExpressionParser.writeExpression(context, json, "value", value.value);
        return json;
    }
}
