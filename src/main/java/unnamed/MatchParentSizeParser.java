/*
 * Reads and writes the template for a match-parent size, which has optional max_size, min_size and
 * weight fields. deserialize and serialize only cast their arguments and delegate to
 * createTemplate and writeTemplate. Both size fields use the component's shared size parser.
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

public final class MatchParentSizeParser implements TemplateParser {
    public final DivComponents component;

    public MatchParentSizeParser(DivComponents component)
    {
        this.component = component;
    }

    public final EntityTemplateData createTemplate(ParsingContext context, EntityTemplateData template, JSONObject json) throws JSONException
    {
        // The override flag is read from the caller's context before restrictPropertyOverride
        // derives context2, and all three field reads use context2.
        boolean canonicalize = context.getAllowPropertyOverride();
        ParsingContext context2 = ParsingContextKt.restrictPropertyOverride(context);
        // Each read is given the parent template's matching field, or null when there is no parent
        // template.
        Field maxSize = JsonFieldParser.readOptionalField(
                context2, json, "max_size", canonicalize,
                template != null ? template.maxSize : null, component.sizeParser);
        Field minSize = JsonFieldParser.readOptionalField(
                context2, json, "min_size", canonicalize,
                template != null ? template.minSize : null, component.sizeParser);
        // weight may be a literal number or an expression; numbers are converted to double and
        // checked by LutLoader.WEIGHT_VALIDATOR.
        Field weight = JsonFieldParser.readOptionalFieldWithExpression(
                context2, json, "weight", TypeHelpersKt.TYPE_HELPER_DOUBLE, canonicalize,
                template != null ? template.weight : null, ParsingConvertersKt.NUMBER_TO_DOUBLE, LutLoader.WEIGHT_VALIDATOR);

        return new EntityTemplateData(maxSize, minSize, weight);
    }

    public final JSONObject writeTemplate(ParsingContext context, EntityTemplateData value)
    {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(context, json, "max_size", value.maxSize, component.sizeParser);
        JsonFieldParser.writeField(context, json, "min_size", value.minSize, component.sizeParser);
        // type is always written as "match_parent", even though EntityTemplateData has no field
        // for it.
        JsonPropertyParser.write(context, json, "type", "match_parent");
        JsonFieldParser.writeExpressionField(context, json, "weight", value.weight);
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext context, EntityTemplate template, Object json) throws JSONException {
        return createTemplate(context, (EntityTemplateData) template, (JSONObject) json);
    }

    @Override
    public final Object serialize(ParsingContext context, Object target)
    {
        EntityTemplateData template = (EntityTemplateData) target;
        return writeTemplate(context, template);
    }
}
