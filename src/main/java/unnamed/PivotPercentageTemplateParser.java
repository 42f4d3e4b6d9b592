/*
 * Converts pivot-percentage templates to and from JSON with a single expression-capable "value"
 * field of double type. toJson writes the type tag and the value, deserialize reads the value
 * back, and serialize forwards to toJson.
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

public final class PivotPercentageTemplateParser implements TemplateParser {
    public static JSONObject toJson(ParsingContext parsingContext, PivotPercentageTemplate pivotPercentageTemplate) {
        JSONObject jSONObject = StringBuilders.jsonWithType(parsingContext, "type", "pivot-percentage");
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "value", pivotPercentageTemplate.value);
        return jSONObject;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate template, Object obj) throws JSONException {
        PivotPercentageTemplate pivotPercentageTemplate = (PivotPercentageTemplate) template;
        JSONObject jSONObject = (JSONObject) obj;
        // The override flag is read from the original context before a restricted copy is made, so
        // this field uses the caller's setting while the restricted context goes to the reader.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext restrictedPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // The existing template's value, or null when there is none, is passed to the reader, and
        // numbers are converted to double.
        return new PivotPercentageTemplate(JsonFieldParser.readFieldWithExpression(restrictedPropertyOverride, jSONObject, "value",
                TypeHelpersKt.TYPE_HELPER_DOUBLE, allowPropertyOverride, pivotPercentageTemplate != null ? pivotPercentageTemplate.value : null,
                ParsingConvertersKt.NUMBER_TO_DOUBLE));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return toJson(parsingContext, (PivotPercentageTemplate) obj);
    }
}
