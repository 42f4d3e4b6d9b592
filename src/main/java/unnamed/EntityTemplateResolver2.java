/*
 * Resolves a template by ignoring the parsing context, the template and the input object, and
 * returns a new ParsedEntity from its no-argument constructor.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

public final class EntityTemplateResolver2 implements TemplateResolver {
    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        return new ParsedEntity();
    }
}
