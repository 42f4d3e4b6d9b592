/*
 * Reads and writes DivKit templates for a video action with two expression fields, action and id.
 * parseTemplate and toJson use no instance state, so they are static, and the interface methods
 * only cast their arguments and hand off to them.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoTemplateParser implements TemplateParser {

    public static VideoActionTemplate parseTemplate(ParsingContext parsingContext, VideoActionTemplate template, JSONObject jSONObject) throws JSONException {
        ParsingContext parsingContext2 = parsingContext;
        // Read before restricting, so the caller's own setting decides whether these fields may
        // override the parent template.
        boolean allowPropertyOverride = parsingContext2.getAllowPropertyOverride();
        ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext2);
        // action is read with TypeHelperDefaults.TYPE_HELPER and checked by actionValidator, while
        // id is read as a string expression with no validator. When a template is given, each
        // field falls back to that template's value.
        return new VideoActionTemplate(JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, jSONObject, "action", TypeHelperDefaults.TYPE_HELPER, allowPropertyOverride, template != null ? template.action : null, ExpressionValidators.actionValidator), JsonFieldParser.readFieldWithExpression(restrictPropertyOverride, jSONObject, "id", TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, template != null ? template.id : null));
    }

    /**
     * template must not be null; both fields are written as expressions.
     */
    public static JSONObject toJson(ParsingContext parsingContext, VideoActionTemplate template) {
        JSONObject jSONObject = new JSONObject();
        // action goes through ExpressionValidators.actionWriter, and id is written without a
        // converter.
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "action", template.action, ExpressionValidators.actionWriter);
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "id", template.id);
        // Writes the type discriminator video alongside the two fields.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "video");
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Throws ClassCastException if the arguments are not a VideoActionTemplate and a
        // JSONObject.
        return parseTemplate(parsingContext, (VideoActionTemplate) entityTemplate, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (VideoActionTemplate) obj);
    }
}
