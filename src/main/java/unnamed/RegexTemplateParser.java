/*
 * Reads and writes a RegexValidatorTemplate as JSON through the div parsing helpers, using the
 * allow_empty, label_id, pattern and variable fields; serialization also writes type "regex".
 * deserialize and serialize are untyped entry points that cast and delegate to the typed methods.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegexTemplateParser implements TemplateParser {
    public static RegexValidatorTemplate deserializeTyped(ParsingContext context, RegexValidatorTemplate parent, JSONObject data) throws JSONException {
        // The override flag is read from the caller's context before restrictPropertyOverride
        // derives the context used for field reads. Each read receives that flag and the parent's
        // value as its fallback, which is null when there is no parent.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext parseContext = ParsingContextKt.restrictPropertyOverride(context);
        return new RegexValidatorTemplate(
                JsonFieldParser.readOptionalFieldWithExpression(parseContext, data, "allow_empty", TypeHelpersKt.TYPE_HELPER_BOOLEAN, allowPropertyOverride, parent != null ? parent.allowEmpty : null, ParsingConvertersKt.ANY_TO_BOOLEAN),
                JsonFieldParser.readFieldWithExpression(parseContext, data, "label_id", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, parent != null ? parent.labelId : null),
                JsonFieldParser.readFieldWithExpression(parseContext, data, "pattern", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, parent != null ? parent.pattern : null),
                JsonFieldParser.readField(parseContext, data, "variable", allowPropertyOverride, parent != null ? parent.variable : null));
    }

    public static JSONObject serializeTyped(ParsingContext context, RegexValidatorTemplate value) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(context, jSONObject, "allow_empty", value.allowEmpty);
        JsonFieldParser.writeExpressionField(context, jSONObject, "label_id", value.labelId);
        JsonFieldParser.writeExpressionField(context, jSONObject, "pattern", value.pattern);
        // The type tag is always the constant "regex" and is not read back by deserializeTyped.
        JsonPropertyParser.write(context, jSONObject, "type", "regex");
        JsonFieldParser.writeField(context, jSONObject, "variable", value.variable);
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate entityTemplate, Object instance) throws JSONException {
        // A template or data of the wrong type throws ClassCastException; a null template passes
        // the cast and means there is no parent.
        return deserializeTyped(context, (RegexValidatorTemplate) entityTemplate, (JSONObject) instance);
    }

    @Override
    public final Object serialize(ParsingContext context, Object instance) {
        return serializeTyped(context, (RegexValidatorTemplate) instance);
    }
}
