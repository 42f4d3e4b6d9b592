/*
 * Turns a parsed shape template and its JSON into a concrete shape entity, choosing the branch by
 * the template's runtime subtype. resolve is the TemplateResolver entry point; it only casts its
 * arguments and delegates to resolveTemplate, so a payload that is not a JSONObject, or a template
 * of another type, fails with ClassCastException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver2 implements TemplateResolver {
    public final DivComponents templateProvider;

    public DivTemplateResolver2(DivComponents component) {
        this.templateProvider = component;
    }

    public final ShapeEntity resolveTemplate(ParsingContext context, ShapeEntityTemplate data, JSONObject json) throws JSONException {
        Object shape;
        DivComponents divComponents = this.templateProvider;
        if (data instanceof CircleTemplateEntry) {
            // The resolver is fetched from the component holder, and getClass() is called on it,
            // which throws NullPointerException if it is null; none of its other methods is used
            // here.
            CircleTemplateResolver value = (CircleTemplateResolver) divComponents.circleTemplateResolver.getValue();
            CircleTemplate circleShapeJson = ((CircleTemplateEntry) data).value;
            value.getClass();
            // The radius is resolved from the "radius" key against the template's radius field as
            // an int expression, with numbers converted to int and checked by
            // SizingModifier.VALIDATOR.
            Expression radiusExpression = JsonFieldResolver.resolveExpression(context, circleShapeJson.radius, json, "radius", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, SizingModifier.VALIDATOR);
            shape = new CircleShapeEntity(new CircleShapeData(radiusExpression));
        } else if (data instanceof RoundedRectangleTemplateEntry) {
            RoundedRectangleTemplateResolver roundedRectangleShapeJsonTemplateResolver = (RoundedRectangleTemplateResolver) divComponents.roundedRectangleTemplateResolver.getValue();
            roundedRectangleShapeJsonTemplateResolver.getClass();
            // No JSON field is read for this shape; the entity is built from default data.
            shape = new RoundedRectangleEntity(new RoundedRectangleData());
        } else {
            // Any other subtype goes to Logger5.noWhenBranchMatched and, if that call returns,
            // yields null.
            Logger5.noWhenBranchMatched();
            shape = null;
        }
        return (ShapeEntity) shape;
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        return resolveTemplate(parsingContext, (ShapeEntityTemplate) entityTemplate, (JSONObject) obj);
    }
}
