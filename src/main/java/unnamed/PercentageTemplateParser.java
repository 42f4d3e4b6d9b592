/*
 * Converts a percentage template between JSON and its object form. deserialize reads the "value"
 * field as a double or an expression, checked by percentValidator, and falls back to the parent
 * template's value. serialize writes a "type": "percentage" object holding that value.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class PercentageTemplateParser implements TemplateParser {
    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate parent, Object block)
            throws JSONException {
        PercentageTemplate template = (PercentageTemplate) parent;
        JSONObject json = (JSONObject) block;
        // The override flag is read from the caller's context before the restricted copy is made.
        // The field read then receives the restricted copy.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        // A null parent gives no fallback value. A block that is not a JSONObject fails at the
        // cast above.
        return new PercentageTemplate(JsonFieldParser.readFieldWithExpression(restrictedContext, json, "value",
                TypeHelpersKt.TYPE_HELPER_DOUBLE, allowPropertyOverride, template != null ? template.value : null,
                ParsingConvertersKt.NUMBER_TO_DOUBLE, ImageResources.percentValidator));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        PercentageTemplate instance = (PercentageTemplate) value;
        JSONObject json = SharedHelpers.jsonObjectOf(context, "type", "percentage");
        JsonFieldParser.writeExpressionField(context, json, "value", instance.value);
        return json;
    }
}
