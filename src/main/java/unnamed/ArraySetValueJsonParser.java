/*
 * Converts array set-value actions between JSON and ArraySetValue objects. Reading takes an int
 * expression under index, a typed value under value (through the component's typedValueParser) and
 * a string expression under variable_name. Writing emits those three keys plus a fixed type tag.
 * The generic deserialize and serialize entry points only cast their argument and delegate to
 * these two methods.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArraySetValueJsonParser implements Parser {
    public final DivComponents templateProvider;

    public ArraySetValueJsonParser(DivComponents component) {
        super();
        this.templateProvider = component;
    }

    public final ArraySetValue parseSetValue(ParsingContext context, JSONObject data) throws JSONException {
        Expression index = JsonExpressionParser.readExpression(context, data, "index", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT);
        // The constructor takes value, index and variable name in that order, which is not the
        // order the keys appear in the JSON.
        return new ArraySetValue((TypedValue) JsonPropertyParser.read(context, data, "value", this.templateProvider.typedValueParser), index, JsonExpressionParser.readExpression(context, data, "variable_name", TypeHelpersKt.TYPE_HELPER_STRING));
    }

    public final JSONObject writeSetValue(ParsingContext context, ArraySetValue value) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "index", value.index);
        // Only writing adds the type tag, and parseSetValue never checks it.
        JsonPropertyParser.write(context, json, "type", "array_set_value");
        JsonPropertyParser.write(context, json, "value", value.value, this.templateProvider.typedValueParser);
        JsonExpressionParser.writeExpression(context, json, "variable_name", value.variableName);
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        return this.parseSetValue(context, ((JSONObject) data));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return this.writeSetValue(context, ((ArraySetValue) value));
    }
}
