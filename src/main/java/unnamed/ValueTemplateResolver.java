/*
 * Turns a parsed value template and its JSON data into a ResolvedValue by resolving the value
 * field as an integer expression.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object data) throws JSONException {
        ValueTemplate valueTemplate = (ValueTemplate) template;
        JSONObject jSONObject = (JSONObject) data;
        // The template's value field and the JSON both go to resolveExpression, which converts
        // numbers with NUMBER_TO_INT and checks the result with VALUE_VALIDATOR.
        return new ResolvedValue(JsonFieldResolver.resolveExpression(parsingContext, valueTemplate.value, jSONObject, "value",
                TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ResourceSource.VALUE_VALIDATOR));
    }
}
