/*
 * Builds the "pattern" field of a PatternTemplate from JSON data as a string-typed expression,
 * passing the template's parent, and wraps the result in ExpressionWrapper. Any other template
 * type fails the cast with ClassCastException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatternExpressionResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        return new ExpressionWrapper(JsonFieldResolver.resolveExpression(context, ((PatternTemplate) template).parent, (JSONObject) data, "pattern", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}
