/*
 * Reads and writes download-action templates as JSON, each with two optional action lists and a
 * url expression. resolve builds a DownloadActionTemplate from a JSON object, and each field falls
 * back to the matching field of a parent template when one is given. toJson writes the fields back
 * and adds a constant type of "download". The deserialize and serialize overrides only cast their
 * arguments and delegate to these two.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlActionTemplate implements TemplateParser {
    public final DivComponents templateProvider;

    public UrlActionTemplate(DivComponents templateProvider) {
        this.templateProvider = templateProvider;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        return resolve(parsingContext, (DownloadActionTemplate) entityTemplate, (JSONObject) obj);
    }

    public final DownloadActionTemplate resolve(ParsingContext parsingContext, DownloadActionTemplate template, JSONObject jSONObject) throws JSONException {
        // The override flag is taken from the incoming context before that context is restricted,
        // and is then passed explicitly to every field read.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext parsingContextRestrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        DivComponents divComponents;
        // With a null template no field has a fallback. url is read with the URI type helper and
        // the ANY_TO_URI conversion, and both lists use the shared fieldContext of
        // templateProvider.
        return new DownloadActionTemplate(JsonFieldParser.readOptionalListField(parsingContextRestrictPropertyOverride, jSONObject, "on_fail_actions", allowPropertyOverride, template != null ? template.onFailActions : null, (divComponents = this.templateProvider).fieldContext), JsonFieldParser.readOptionalListField(parsingContextRestrictPropertyOverride, jSONObject, "on_success_actions", allowPropertyOverride, template != null ? template.onSuccessActions : null, divComponents.fieldContext), JsonFieldParser.readFieldWithExpression(parsingContextRestrictPropertyOverride, jSONObject, "url", TypeHelpersKt.TYPE_HELPER_URI, allowPropertyOverride, template != null ? template.url : null, ParsingConvertersKt.ANY_TO_URI));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (DownloadActionTemplate) obj);
    }

    public final JSONObject toJson(ParsingContext parsingContext, DownloadActionTemplate template) {
        JSONObject jSONObject = new JSONObject();
        Field field = template.onFailActions;
        LazyTemplateParser fieldContext = this.templateProvider.fieldContext;
        JsonFieldParser.writeListField(parsingContext, jSONObject, "on_fail_actions", field, fieldContext);
        JsonFieldParser.writeListField(parsingContext, jSONObject, "on_success_actions", template.onSuccessActions, fieldContext);
        // type is always written as the constant "download", and resolve does not read it back.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "download");
        // url is converted back to text with URI_TO_STRING.
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "url", template.url, ParsingConvertersKt.URI_TO_STRING);
        return jSONObject;
    }
}
