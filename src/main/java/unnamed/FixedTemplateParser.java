/*
 * Converts a fixed-size template between JSON and FixedTemplate. parseFixed reads an optional unit
 * and a required integer value, falling back to a parent template's fields, and toJson writes them
 * back under type "fixed". deserialize and serialize only cast their arguments and delegate to
 * these two static methods.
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

public final class FixedTemplateParser implements TemplateParser {
    public static FixedTemplate parseFixed(ParsingContext context, FixedTemplate template, JSONObject object) throws JSONException {
        // The override flag is read before the context is restricted, so both field reads use the
        // restricted context while still honouring the caller's original setting.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext context1 = ParsingContextKt.restrictPropertyOverride(context);
        // A null template means there are no parent values, so both fallbacks are null; numbers in
        // "value" are narrowed to int by NUMBER_TO_INT.
        return new FixedTemplate(JsonFieldParser.readOptionalFieldWithExpression(context1, object, "unit", UnitParser.UNIT_HELPER, allowPropertyOverride, template != null ? template.unit : null, EdgeType.PARSER), JsonFieldParser.readFieldWithExpression(context1, object, "value", TypeHelpersKt.TYPE_HELPER_INT, allowPropertyOverride, template != null ? template.value : null, ParsingConvertersKt.NUMBER_TO_INT));
    }

    public static JSONObject toJson(ParsingContext context, FixedTemplate template) {
        JSONObject object = StringBuilders.createTypedObject(context, "type", "fixed");
        JsonFieldParser.writeExpressionField(context, object, "unit", template.unit, EdgeType.WRITER);
        JsonFieldParser.writeExpressionField(context, object, "value", template.value);
        return object;
    }

    @Override // com.yandex.div.serialization.TemplateParser
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        return parseFixed(parsingContext, (FixedTemplate) entityTemplate, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (FixedTemplate) obj);
    }
}
