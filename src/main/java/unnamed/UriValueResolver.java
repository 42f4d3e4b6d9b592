package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class UriValueResolver implements TemplateResolver {
    @Override
    public Object resolve(ParsingContext context, EntityTemplate template, Object json) throws JSONException {
        EntityTemplate entityTemplate = template;
        JSONObject jsonObject = (JSONObject) json;
        return UriValueResolver.resolve((ParsingContext) context, (ExpressionTemplate) entityTemplate,
                (JSONObject) jsonObject);
    }

    /**
     * Reads the object's "value" field as an expression, using the URI type helper and the
     * any-to-URI converter, with the template's value as input. The result is wrapped in AnyValue.
     */
    private static AnyValue resolve(ParsingContext context, ExpressionTemplate template,
            JSONObject data) {
        return new AnyValue(JsonFieldResolver.resolveExpression(
                context,
                template.value,
                data,
                "value",
                TypeHelpersKt.TYPE_HELPER_URI,
                ParsingConvertersKt.ANY_TO_URI));
    }
}
