/*
 * Template parser for a text template with a single "value" field, read as a string expression and
 * written back with type "text".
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

public final class TextTemplateParser2 implements TemplateParser {
    public static JSONObject serializeTemplate(ParsingContext context, TextTemplate2 component) {
        JSONObject jSONObject = JsonObjects.withProperty(context, "type", "text");
        JsonFieldParser.writeExpressionField(context, jSONObject, "value", component.value);
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        TextTemplate2 parent = (TextTemplate2) entityTemplate;
        JSONObject data = (JSONObject) obj;
        // Read from the incoming context before restrictPropertyOverride derives the context used
        // for the field, so this field follows the caller's setting.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // When a parent template is given, its value is the fallback passed to
        // readFieldWithExpression; with a null entityTemplate the fallback is null.
        return new TextTemplate2(JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, data, "value", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, parent != null ? parent.value : null));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return serializeTemplate(context, (TextTemplate2) value);
    }
}
