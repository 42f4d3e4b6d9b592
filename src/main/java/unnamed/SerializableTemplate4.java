/*
 * JSON template holding one Field definition. writeToJSON serializes it through the built-in
 * IntegerTemplate serializer and parsing context instead of writing fields itself.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class SerializableTemplate4 implements JSONSerializable, JsonTemplate {
    public final Field definition;

    public SerializableTemplate4(Field definition) {
        this.definition = definition;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer is fetched from the built-in parser component on each call.
        IntegerTemplate value = (IntegerTemplate) BuiltInParserKt.getBuiltInParserComponent().J9.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // Throws NullPointerException if the component yields no serializer.
        value.getClass();
        return IntegerTemplate.serialize(builtInParsingContext, this);
    }
}
