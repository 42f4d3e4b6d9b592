/*
 * Reads and writes a set template as JSON. deserializeSet parses the items list with the owner's
 * divParser and a validator, and serializeSet writes the items back together with a type field set
 * to "set". The untyped deserialize and serialize methods cast their arguments and delegate to
 * these two.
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

public final class SetTemplateParser2 implements TemplateParser {
    public final DivComponents owner;

    public SetTemplateParser2(DivComponents divComponents) {
        this.owner = divComponents;
    }

    public final SetTemplate deserializeSet(ParsingContext parsingContext, SetTemplate template, JSONObject jSONObject) throws JSONException {
        // The caller's override flag is captured before a restricted context is made. The flag
        // applies to the items field itself, while nested content is parsed with the restricted
        // context. When a parent template is given, its items are passed along as the prior value.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        return new SetTemplate(JsonFieldParser.readListField(restrictPropertyOverride, jSONObject, "items", allowPropertyOverride,
                template != null ? template.items : null, this.owner.divParser, CloseUtils.itemsValidator));
    }

    public final JSONObject serializeSet(ParsingContext parsingContext, SetTemplate template) {
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeListField(parsingContext, jSONObject, "items", template.items, this.owner.divParser);
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "set");
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate template, Object obj) throws JSONException {
        return deserializeSet(parsingContext, (SetTemplate) template, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeSet(parsingContext, (SetTemplate) obj);
    }
}
