/*
 * Reads and writes the JSON form of a url-typed expression template. serialize goes through
 * toJson, which writes type "url" and a value field converted from URI to string. deserialize
 * reads the value field with a URI type helper under a restricted parsing context and can fall
 * back to the parent template's value.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlTemplate implements TemplateParser {


    public static JSONObject toJson(ParsingContext context, ExpressionTemplate value) {
        // The type discriminator is written first, so the output always carries type "url" even
        // when the value field is absent.
        JSONObject result = JsonHelpers.newTypedObject(context, "type", "url");
        JsonFieldParser.writeExpressionField(context, result, "value", value.value, ParsingConvertersKt.URI_TO_STRING);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(final ParsingContext context, final EntityTemplate template, final Object data) throws JSONException {
        // The parent template may be null; in that case no fallback value is passed to the reader.
        ExpressionTemplate parent = (ExpressionTemplate) template;
        JSONObject json = (JSONObject) data;
        // The override permission is read from the original context before it is restricted, then
        // passed explicitly so the reader still honours it.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext parsingContext = ParsingContextKt.restrictPropertyOverride(context);
        return new ExpressionTemplate(
                JsonFieldParser.readFieldWithExpression(parsingContext, json, "value",
                        TypeHelpersKt.TYPE_HELPER_URI, allowPropertyOverride, (parent != null ? parent.value : null), ParsingConvertersKt.ANY_TO_URI)
        );
    }

    @Override
    public final Object serialize(final ParsingContext context, final Object expressionTemplate) {
        return toJson(context, (ExpressionTemplate) expressionTemplate);
    }
}
