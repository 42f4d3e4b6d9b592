/*
 * Resolves a parsed entity template against JSON data into a new ResolvedEntity.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class EntityTemplateResolver implements TemplateResolver {
    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object data) {
        // The casts throw ClassCastException for other template or data types; each call returns a
        // fresh ResolvedEntity built with no arguments.
        ParsedEntityTemplate entityTemplate = (ParsedEntityTemplate) template;
        JSONObject json = (JSONObject) data;
        return new ResolvedEntity();
    }
}
