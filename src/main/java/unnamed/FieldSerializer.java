/*
 * Template wrapper around one Field that serializes itself to JSON. It delegates to the
 * TemplateSerializer held by the built-in parser component, using the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldSerializer implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldSerializer(Field field) {
        this.field = field;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        TemplateSerializer unit = (TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().o7.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() only null-checks the serializer; serialize is static and receives this
        // wrapper as the value to write.
        unit.getClass();
        return TemplateSerializer.serialize(context, this);
    }
}
