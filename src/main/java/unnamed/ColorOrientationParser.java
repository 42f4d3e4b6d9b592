/*
 * Converts between JSON and a k45 pair of a colour expression and an orientation expression. Each
 * is read as an optional field, and o45 supplies the default used when the field is absent.
 * Serialising writes both fields back with the converters that match the ones used for reading.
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

public final class ColorOrientationParser implements Parser {
    @Override
    public final Object deserialize(ParsingContext context, Object o) throws JSONException {
        JSONObject data = (JSONObject) o;
        Expression defaultColor = o45.a;
        // Colour strings are turned into colour ints and checked by the colour type helper.
        Expression color = JsonExpressionParser.readOptionalExpression(context, data, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT, defaultColor);
        // If the reader yields null, the default expression is used instead.
        if (color == null) {
            color = defaultColor;
        }
        Expression defaultOrientation = o45.b;
        // Orientation values are converted with a45.i and validated by o45.c; serialize uses a45.j
        // for the opposite direction.
        Expression orientation = JsonExpressionParser.readOptionalExpression(context, data, "orientation", o45.c, a45.i, defaultOrientation);
        if (orientation == null) {
            orientation = defaultOrientation;
        }
        return new k45(color, orientation);
    }

    @Override
    public final Object serialize(ParsingContext context, Object o) {
        k45 value = (k45) o;
        JSONObject json = new JSONObject();
        // Both fields are always written, including when they still hold the default expressions.
        JsonExpressionParser.writeExpression(context, json, "color", value.a, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonExpressionParser.writeExpression(context, json, "orientation", value.b, a45.j);
        return json;
    }
}
