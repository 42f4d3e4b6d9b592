/*
 * Resolves a NeighbourPageWidthTemplate against JSON data into a NeighbourPageWidth. It reads the
 * "neighbour_page_width" field through JsonFieldResolver, passing the template's pageWidth and the
 * page-width parser and template resolver held by DivComponents.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class NeighbourPageWidthResolver implements TemplateResolver {
    public final DivComponents provider;

    public NeighbourPageWidthResolver(DivComponents divComponents) {
        this.provider = divComponents;
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        NeighbourPageWidthTemplate template = (NeighbourPageWidthTemplate) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        DivComponents provider = this.provider;
        // The resolved field is cast to PageWidth; a different result type throws
        // ClassCastException.
        return new NeighbourPageWidth((PageWidth) JsonFieldResolver.resolve(parsingContext, template.pageWidth, jSONObject, "neighbour_page_width", provider.pageWidthParser, provider.pageWidthTemplateResolver));
    }
}
