/*
 * Resolves an ExpressionTemplate against a JSON object by reading its "value" field as an
 * expression, converted through ExpressionConverter.TYPE_HELPER and checked by
 * ValueValidators.VALIDATOR, then wraps the result in an ExpressionHolder.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExpressionValueResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        ParsingContext context = parsingContext;
        // The casts require an ExpressionTemplate and a JSONObject; anything else throws
        // ClassCastException.
        ExpressionTemplate template = (ExpressionTemplate) entityTemplate;
        JSONObject data = (JSONObject) obj;

        return new ExpressionHolder(JsonFieldResolver.resolveExpression(context, template.value, data, "value", ExpressionConverter.TYPE_HELPER, ValueValidators.VALIDATOR));
    }
}
