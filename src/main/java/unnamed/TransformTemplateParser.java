/*
 * Reads and writes the JSON template of a transform with pivot_x, pivot_y and rotation fields. The
 * pivot fields go through the owner's pivot template parser, while rotation is a double that may
 * be given as an expression. When deserializing, a previous template supplies a fallback for each
 * field, and nested parsing runs with property override restricted while the caller's own override
 * flag is passed on for this level.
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

public final class TransformTemplateParser implements TemplateParser {
    public final DivComponents owner;

    public TransformTemplateParser(DivComponents owner) {
        this.owner = owner;
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // Casts the value, so only TransformTemplate instances can be serialized.
        return writeTransform(context, (TransformTemplate) value);
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate previous, Object json) throws JSONException {
        TransformTemplate template = (TransformTemplate) previous;
        // Read before the context is restricted, so the top-level fields still follow the caller's
        // setting.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restricted = ParsingContextKt.restrictPropertyOverride(context);
        // A null previous template means no fallbacks, and numeric rotation values are converted
        // to double.
        return new TransformTemplate(JsonFieldParser.readOptionalField(restricted, (JSONObject) json, "pivot_x", allowPropertyOverride, template != null ? template.pivotX : null, this.owner.pivotTemplateParser), JsonFieldParser.readOptionalField(restricted, (JSONObject) json, "pivot_y", allowPropertyOverride, template != null ? template.pivotY : null, this.owner.pivotTemplateParser), JsonFieldParser.readOptionalFieldWithExpression(restricted, (JSONObject) json, "rotation", TypeHelpersKt.TYPE_HELPER_DOUBLE, allowPropertyOverride, template != null ? template.rotation : null, ParsingConvertersKt.NUMBER_TO_DOUBLE));
    }

    public final JSONObject writeTransform(ParsingContext context, TransformTemplate template) {
        JSONObject jsonObject = new JSONObject();
        // Uses the same field names and sub-parsers as deserialize, so a written object can be
        // read back by it.
        JsonFieldParser.writeField(context, jsonObject, "pivot_x", template.pivotX, this.owner.pivotTemplateParser);
        JsonFieldParser.writeField(context, jsonObject, "pivot_y", template.pivotY, this.owner.pivotTemplateParser);
        JsonFieldParser.writeExpressionField(context, jsonObject, "rotation", template.rotation);
        return jsonObject;
    }
}
