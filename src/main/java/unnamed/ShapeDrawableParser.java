/*
 * Converts a shape drawable between JSON and ShapeDrawableData using a parsing context. read takes
 * color as an expression, shape as a required property and stroke as an optional one. Each nested
 * object is delegated to an entity parser on the resolver. write emits the same three keys plus a
 * fixed type tag. deserialize and serialize cast their arguments and forward to these.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShapeDrawableParser implements Parser {
    public final DivComponents resolver;

    public ShapeDrawableParser(DivComponents resolver) {
        this.resolver = resolver;
    }

    public ShapeDrawableData read(ParsingContext context, JSONObject json) throws JSONException {
        return new ShapeDrawableData(JsonExpressionParser.readExpression(context, json, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT),
                (ShapeData) JsonPropertyParser.read(context, json, "shape", this.resolver.shapeEntityParser),
                (StrokeData) JsonPropertyParser.readOptional(context, json, "stroke", this.resolver.strokeEntityParser));
    }

    public JSONObject write(ParsingContext context, ShapeDrawableData value) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "color", value.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonPropertyParser.write(context, json, "shape", value.shape, this.resolver.shapeEntityParser);
        JsonPropertyParser.write(context, json, "stroke", value.stroke, this.resolver.strokeEntityParser);
        // read never consumes the type key; write adds it so the output names itself
        // shape_drawable.
        JsonPropertyParser.write(context, json, "type", "shape_drawable");
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        return read(context, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return write(context, (ShapeDrawableData) value);
    }
}
