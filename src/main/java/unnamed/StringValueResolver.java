/*
 * Resolves a TextTemplate2 against JSON data into a StringValue. It evaluates the "value" field as
 * a string expression through JsonFieldResolver.resolveExpression. Casts fail with
 * ClassCastException for other template or data types.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringValueResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        return new StringValue(JsonFieldResolver.resolveExpression(parsingContext, ((TextTemplate2) entityTemplate).value, (JSONObject) obj, "value", TypeHelpersKt.TYPE_HELPER_STRING));
    }
}
