/*
 * Converts between a ColorValue and a JSON object with one "color" property, which may be a
 * literal or an expression. deserialize reads it with the color type helper and the string-to-int
 * converter, and serialize writes it back with the int-to-string converter.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class ColorParser implements Parser {
    @Override
    public final Object deserialize(ParsingContext context, Object json) throws JSONException {
        JSONObject parent = (JSONObject) json;
        return new ColorValue(JsonExpressionParser.readExpression(context, parent, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        ColorValue value2 = (ColorValue) value;
        // A new JSONObject is made on each call, so the result holds only the "color" key.
        JSONObject result = new JSONObject();
        JsonExpressionParser.writeExpression(context, result, "color", value2.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return result;
    }
}
