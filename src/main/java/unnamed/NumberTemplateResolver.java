/*
 * Resolves a Div template entity into a DoubleValue by reading the "value" key of the given JSON
 * object as a double expression, together with the template's field.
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

public final class NumberTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object obj) throws JSONException {
        // Throws ClassCastException if the template is not a FieldTemplate2 or obj is not a
        // JSONObject. Numbers in the JSON are converted with NUMBER_TO_DOUBLE.
        return new DoubleValue(JsonFieldResolver.resolveExpression(
                context,
                ((FieldTemplate2) template).field,
                (JSONObject) obj,
                "value",
                TypeHelpersKt.TYPE_HELPER_DOUBLE,
                ParsingConvertersKt.NUMBER_TO_DOUBLE
        ));
    }
}
