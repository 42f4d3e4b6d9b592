/*
 * Reads and writes the template for a dict-typed value. writeJson emits a type tag of "dict" plus
 * the value expression. deserialize reads the value field and falls back to the parent template's
 * value when one is given.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class DictTemplateParser implements TemplateParser {
    public static JSONObject writeJson(ParsingContext context, o34 value) {
        // The type tag is written before the value, so the JSON object always names its kind.
        JSONObject json = hb0.q(context, "type", "dict");
        JsonFieldParser.writeExpressionField(context, json, "value", value.a);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        o34 parent = (o34) template;
        JSONObject json = (JSONObject) data;
        // The original override flag is read before restricting, so this field keeps the caller's
        // permission while anything nested is read with overrides restricted.
        boolean allowOverride = context.getAllowPropertyOverride();
        ParsingContext restricted = ParsingContextKt.restrictPropertyOverride(context);
        // A null parent means no inherited value to fall back on.
        return new o34(JsonFieldParser.readFieldWithExpression(restricted, json, "value", TypeHelpersKt.TYPE_HELPER_DICT, allowOverride, parent != null ? parent.a : null));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return writeJson(context, (o34) value);
    }
}
