/*
 * Builds a NameValue from JSON and a template. name is resolved as a plain string and value as an
 * integer expression, each through JsonFieldResolver with the matching template field.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class NameValueTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        NameValueTemplate nameValueTemplate = (NameValueTemplate) template;
        JSONObject json = (JSONObject) data;
        String readField = (String) JsonFieldResolver.resolve(context, nameValueTemplate.nameField, json, "name");
        Expression value = JsonFieldResolver.resolveExpression(context, nameValueTemplate.valueField, json, "value",
                TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT);
        return new NameValue(value, readField);
    }
}
