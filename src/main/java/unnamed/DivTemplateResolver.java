/*
 * Turns a background template plus its JSON data into a concrete background value during Div
 * parsing. resolve is the generic TemplateResolver entry point: it casts its arguments and hands
 * off to resolveTemplate. That method picks a specialised resolver by the template's runtime type,
 * resolves the wrapped value with it, and wraps the result in the matching background class. Each
 * specialised resolver is obtained through getValue() on the shared components holder at every
 * call.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver implements TemplateResolver {
    public final DivComponents components;

    public DivTemplateResolver(DivComponents divComponents) {
        this.components = divComponents;
    }

    public final Background resolveTemplate(ParsingContext parsingContext, BackgroundTemplate template, JSONObject jSONObject) throws JSONException {
        if (template instanceof LinearGradientTemplate) {
            return new LinearGradientVariant(((LinearGradientResolver) this.components.linearGradientResolver.getValue()).resolveTemplate(parsingContext, ((LinearGradientTemplate) template).value, jSONObject));
        }
        if (template instanceof RadialGradientTemplate) {
            return new RadialGradientVariant(((RadialGradientResolver) this.components.radialGradientResolver.getValue()).resolveTemplate(parsingContext, ((RadialGradientTemplate) template).value, jSONObject));
        }
        if (template instanceof ImageTemplate) {
            return new ImageVariant(((ImageBackgroundResolver) this.components.imageBackgroundResolver.getValue()).resolveTemplate(parsingContext, ((ImageTemplate) template).value, jSONObject));
        }
        if (template instanceof SolidTemplate) {
            return new SolidVariant(((SolidBackgroundResolver) this.components.solidBackgroundResolver.getValue()).resolveTemplate(parsingContext, ((SolidTemplate) template).value, jSONObject));
        }
        if (template instanceof NinePatchTemplate) {
            // Nine-patch results go into PxSourceHolder, not into a class named after the template
            // kind.
            return new PxSourceHolder(((NinePatchResolver) this.components.ninePatchResolver.getValue()).resolveTemplate(parsingContext, ((NinePatchTemplate) template).value, jSONObject));
        }
        // Reached only when the template matches none of the five checked types; after this
        // notification the method returns null.
        Logger5.noWhenBranchMatched();
        return null;
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // A ClassCastException results if the template is not a BackgroundTemplate or the data is
        // not a JSONObject.
        return resolveTemplate(parsingContext, (BackgroundTemplate) entityTemplate, (JSONObject) obj);
    }
}
