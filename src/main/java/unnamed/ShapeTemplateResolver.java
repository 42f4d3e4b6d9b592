/*
 * Turns a shape template plus JSON data into a ShapeValue; resolve is the TemplateResolver entry
 * point and casts its arguments before delegating to parseShape.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShapeTemplateResolver implements TemplateResolver {
    public final DivComponents parentContext;

    public ShapeTemplateResolver(DivComponents divComponents) {
        this.parentContext = divComponents;
    }

    /**
     * Reads background_color as an optional expression converted from a color string, and radius
     * and stroke through the template resolvers and parsers held by parentContext; stroke is
     * passed on as resolved, with no fallback.
     */
    public final ShapeValue parseShape(ParsingContext parsingContext, ShapeTemplate template, JSONObject data) throws JSONException {
        SizeValue radius;
        // A missing radius falls back to the shared default value.
        return new ShapeValue(JsonFieldResolver.resolveOptionalExpression(parsingContext, template.backgroundColor, data, "background_color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT), (radius = (SizeValue) JsonFieldResolver.resolveOptional(parsingContext, template.radius, data, "radius", this.parentContext.radiusTemplateResolver, this.parentContext.radiusParser)) == null ? ShapeDefaults.RADIUS : radius, (StrokeValue) JsonFieldResolver.resolveOptional(parsingContext, template.stroke, data, "stroke", this.parentContext.strokeTemplateResolver, this.parentContext.strokeParser));
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Throws ClassCastException if the template is not a ShapeTemplate or the data is not a
        // JSONObject.
        return parseShape(parsingContext, (ShapeTemplate) entityTemplate, (JSONObject) obj);
    }
}
