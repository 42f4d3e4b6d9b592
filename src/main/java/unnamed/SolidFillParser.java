/*
 * Maps the "solid" fill type to and from JSON. Reading ignores its input and returns a new
 * SolidFill. Writing delegates to JsonTypeWriter with key "type" and value "solid".
 */
package unnamed;

import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

public final class SolidFillParser implements Parser {
    @Override  // com.yandex.div.serialization.Parser
    public final Object deserialize(ParsingContext parsingContext0, Object object0) {
        return new SolidFill();
    }

    @Override  // com.yandex.div.serialization.Parser
    public final Object serialize(ParsingContext parsingContext0, Object object0) {
        return JsonTypeWriter.writeType(parsingContext0, "type", "solid");
    }
}
