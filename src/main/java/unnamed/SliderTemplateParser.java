/*
 * Converts slider template data to and from JSON with five optional fields. End and start are
 * integers that may be expressions. Margins and the active and inactive track styles are delegated
 * to nested template parsers held by the DivComponents instance. Deserialization layers the JSON
 * over an optional parent template, and serialization writes the same five keys back.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.TemplateParser;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class SliderTemplateParser implements TemplateParser {
    /**
     * Source of the nested parsers for margins and track styles; they are fetched from it on every
     * call rather than kept here.
     */
    public final DivComponents templates;

    public SliderTemplateParser(final DivComponents templates) {
        this.templates = templates;
    }

    /**
     * Writes each field under its JSON key, end and start as possible expressions, and the nested
     * objects through their template parsers.
     */
    public final JSONObject serializeTemplate(final ParsingContext context, final SliderTemplateData value) {
        final JSONObject jsonObject = new JSONObject();
        JsonFieldParser.writeExpressionField(context, jsonObject, "end", value.end);
        JsonFieldParser.writeField(context, jsonObject, "margins", value.margins, this.templates.marginsTemplateParser);
        JsonFieldParser.writeExpressionField(context, jsonObject, "start", value.start);
        JsonFieldParser.writeField(context, jsonObject, "track_active_style", value.trackActiveStyle, this.templates.trackStyleTemplateParser);
        JsonFieldParser.writeField(context, jsonObject, "track_inactive_style", value.trackInactiveStyle, this.templates.trackStyleTemplateParser);
        return jsonObject;
    }

    @Override
    public final EntityTemplate deserialize(final ParsingContext context, final EntityTemplate template, final Object data)
            throws JSONException {
        // A null template means there is no parent, so every field below is read with a null
        // fallback.
        final SliderTemplateData sliderTemplateData = (SliderTemplateData)template;
        final JSONObject jsonObject = (JSONObject)data;
        // The override flag is taken from the caller's context before that context is restricted,
        // then passed explicitly alongside the restricted context to each read.
        final boolean allowPropertyOverride = context.getAllowPropertyOverride();
        final ParsingContext restrictPropertyOverride = ParsingContextKt.restrictPropertyOverride(context);
        final TypeHelper intHelper = TypeHelpersKt.TYPE_HELPER_INT;
        // Converts parsed JSON numbers to ints for end and start, which are checked against the
        // int type helper.
        final Function1 numberToInt = ParsingConvertersKt.NUMBER_TO_INT;
        final Field optionalFieldWithExpression = JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, jsonObject, "end", intHelper, allowPropertyOverride, sliderTemplateData != null ? sliderTemplateData.end : null, numberToInt);
        final LazyTemplateParser marginsParser = this.templates.marginsTemplateParser;
        // Both track style fields are parsed by this one parser.
        final LazyTemplateParser trackStyleParser = this.templates.trackStyleTemplateParser;
        final Field optionalField = JsonFieldParser.readOptionalField(restrictPropertyOverride, jsonObject, "margins", allowPropertyOverride, sliderTemplateData != null ? sliderTemplateData.margins : null, marginsParser);
        final Field optionalFieldWithExpression2 = JsonFieldParser.readOptionalFieldWithExpression(restrictPropertyOverride, jsonObject, "start", intHelper, allowPropertyOverride, sliderTemplateData != null ? sliderTemplateData.start : null, numberToInt);
        final Field optionalField2 = JsonFieldParser.readOptionalField(restrictPropertyOverride, jsonObject, "track_active_style", allowPropertyOverride, sliderTemplateData != null ? sliderTemplateData.trackActiveStyle : null, trackStyleParser);
        final Field optionalField3 = JsonFieldParser.readOptionalField(restrictPropertyOverride, jsonObject, "track_inactive_style", allowPropertyOverride, sliderTemplateData != null ? sliderTemplateData.trackInactiveStyle : null, trackStyleParser);
        // Arguments follow the constructor order: end, margins, start, active style, inactive
        // style.
        return new SliderTemplateData(optionalFieldWithExpression, optionalField, optionalFieldWithExpression2, optionalField2, optionalField3);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object templateData) {
        // Interface entry point; a value that is not SliderTemplateData throws ClassCastException.
        return this.serializeTemplate(parsingContext, (SliderTemplateData) templateData);
    }
}
