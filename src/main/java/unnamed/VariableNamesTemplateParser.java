/*
 * Maps a template holding height_variable_name and width_variable_name to and from JSON, using the
 * Div field helpers for each key.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class VariableNamesTemplateParser implements TemplateParser {
    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object o) throws JSONException {
        VariableNamesTemplate outParent = (VariableNamesTemplate) template;
        JSONObject data = (JSONObject) o;
        // The override flag comes from the caller's context, while the field reads get a
        // restricted one. Each read is also given the parent template's value, or null when there
        // is no parent.
        boolean allowOverride = context.getAllowPropertyOverride();
        ParsingContext restricted = ParsingContextKt.restrictPropertyOverride(context);
        return new VariableNamesTemplate(
                JsonFieldParser.readOptionalField(restricted, data, "height_variable_name", allowOverride, outParent != null ? outParent.heightVariableName : null),
                JsonFieldParser.readOptionalField(restricted, data, "width_variable_name", allowOverride, outParent != null ? outParent.widthVariableName : null)
        );
    }

    @Override
    public final Object serialize(ParsingContext context, Object o) {
        VariableNamesTemplate value = (VariableNamesTemplate) o;
        JSONObject data = new JSONObject();
        // Writes both fields under the same keys that deserialize reads.
        JsonFieldParser.writeField(context, data, "height_variable_name", value.heightVariableName);
        JsonFieldParser.writeField(context, data, "width_variable_name", value.widthVariableName);
        return data;
    }
}
