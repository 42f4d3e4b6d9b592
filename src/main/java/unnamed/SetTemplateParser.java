/*
 * Reads and writes DivKit templates for a set action whose only field is a list of items; each
 * item goes through the environment's itemTemplateParser. deserialize and serialize cast their
 * generic arguments and hand off to parseTemplate and toJson.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetTemplateParser implements TemplateParser {
    public final DivComponents jsonEnvironment;

    public SetTemplateParser(DivComponents jsonEnvironment) {
        this.jsonEnvironment = jsonEnvironment;
    }

    public final SetActionTemplate parseTemplate(ParsingContext parsingContext, SetActionTemplate template, JSONObject jSONObject) throws JSONException {
        ParsingContext parsingContext2 = parsingContext;
        // The override flag is read from the caller's context before restricting, so the caller's
        // setting decides whether parsed items may replace template values.
        boolean allowPropertyOverride = parsingContext2.getAllowPropertyOverride();
        // The field reader receives the restricted context, not the original.
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext2);
        // A parent template's items act as the fallback; with no template, null is passed instead.
        // The list is checked with Assertions.itemsValidator.
        return new SetActionTemplate(JsonFieldParser.readListField(restrictPropertyOverride, jSONObject, "items", allowPropertyOverride, template != null ? template.items : null, jsonEnvironment.itemTemplateParser, Assertions.itemsValidator));
    }

    /**
     * template must not be null; its items are written with the same item parser used for reading,
     * so a written template can be read back.
     */
    public final JSONObject toJson(ParsingContext parsingContext, SetActionTemplate template) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeListField(parsingContext, jSONObject, "items", template.items, jsonEnvironment.itemTemplateParser);
        // Writes the type discriminator set alongside the items.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "set");
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object json) throws JSONException {
        // Throws ClassCastException if the template is not a SetActionTemplate or the json is not
        // a JSONObject.
        return parseTemplate(context, (SetActionTemplate) template, (JSONObject) json);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (SetActionTemplate) value);
    }
}
