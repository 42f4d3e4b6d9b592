/*
 * Converts a ColorTemplate to and from JSON through its single "color" field. serialize writes the
 * color expression, turning the int into its string form. deserialize reads the field back and can
 * fall back to a parent template's color.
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

/**
 * Template parser for ColorTemplate: parses color field with override support.
 */
public final class ColorTemplateParser implements TemplateParser {
    @Override
    public final Object serialize(ParsingContext context, Object value) {
        ColorTemplate template = (ColorTemplate) value;
        JSONObject result = new JSONObject();
        // The COLOR_INT_TO_STRING converter turns the stored int into text, so the JSON holds a
        // string rather than a number.
        JsonFieldParser.writeExpressionField(context, result, "color", template.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(
            ParsingContext context,
            EntityTemplate template,
            Object data)
            throws JSONException {
        ColorTemplate t = (ColorTemplate) template;
        JSONObject j = (JSONObject) data;
        // The override flag is read before the context is restricted. The restricted context goes
        // to the reader, and the original flag is passed as a separate argument.
        boolean allowOverride = context.getAllowPropertyOverride();
        ParsingContext resolved = ParsingContextKt.restrictPropertyOverride(context);
        // With no parent template, t is null and no fallback value is offered for "color".
        return new ColorTemplate(JsonFieldParser.readFieldWithExpression(
                resolved, j, "color", TypeHelpersKt.TYPE_HELPER_COLOR,
                allowOverride, t != null ? t.color : null, ParsingConvertersKt.STRING_TO_COLOR_INT));
    }
}
