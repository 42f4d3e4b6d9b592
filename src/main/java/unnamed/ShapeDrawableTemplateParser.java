/*
 * Reads and writes the JSON form of a shape drawable template with three fields. Color is an
 * expression converted between strings and color ints. Shape and stroke are handed to nested
 * template parsers taken from the DivComponents instance. The untyped deserialize and serialize
 * entry points cast their arguments and call readTemplate and writeTemplate, so any other argument
 * type throws ClassCastException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShapeDrawableTemplateParser implements TemplateParser {
    public final DivComponents component;

    public ShapeDrawableTemplateParser(DivComponents divComponents) {
        this.component = divComponents;
    }

    public final ShapeDrawableTemplate readTemplate(ParsingContext parsingContext, ShapeDrawableTemplate shapeDrawableTemplate, JSONObject json) throws JSONException {
        // The override flag is read from the caller's context before that context is restricted;
        // each field read gets the flag, while nested parsing gets the restricted context.
        boolean allowPropertyOverride = parsingContext.getAllowPropertyOverride();
        ParsingContext parsingContextRestrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(parsingContext);
        // Each field uses the matching field of the parent template as its fallback, or null when
        // there is no parent; shape is read with readField and stroke with readOptionalField.
        return new ShapeDrawableTemplate(JsonFieldParser.readFieldWithExpression(parsingContextRestrictPropertyOverride, json, "color", TypeHelpersKt.TYPE_HELPER_COLOR, allowPropertyOverride, shapeDrawableTemplate != null ? shapeDrawableTemplate.color : null, ParsingConvertersKt.STRING_TO_COLOR_INT), JsonFieldParser.readField(parsingContextRestrictPropertyOverride, json, "shape", allowPropertyOverride, shapeDrawableTemplate != null ? shapeDrawableTemplate.shape : null, this.component.shapeTemplateParser), JsonFieldParser.readOptionalField(parsingContextRestrictPropertyOverride, json, "stroke", allowPropertyOverride, shapeDrawableTemplate != null ? shapeDrawableTemplate.stroke : null, this.component.strokeTemplateParser));
    }

    public final JSONObject writeTemplate(ParsingContext parsingContext, ShapeDrawableTemplate shapeDrawableTemplate) {
        JSONObject json = new JSONObject();
        JsonFieldParser.writeExpressionField(parsingContext, json, "color", shapeDrawableTemplate.color, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonFieldParser.writeField(parsingContext, json, "shape", shapeDrawableTemplate.shape, this.component.shapeTemplateParser);
        JsonFieldParser.writeField(parsingContext, json, "stroke", shapeDrawableTemplate.stroke, this.component.strokeTemplateParser);
        // The type discriminator is written here, but readTemplate does not read it back.
        JsonPropertyParser.write(parsingContext, json, "type", "shape_drawable");
        return json;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object data) throws JSONException {
        return readTemplate(parsingContext, (ShapeDrawableTemplate) entityTemplate, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object value) {
        return writeTemplate(parsingContext, (ShapeDrawableTemplate) value);
    }
}
