/*
 * Wraps a Field and serializes itself to JSON by passing itself and the built-in parsing context
 * to the FieldTemplateSerializer obtained from the built-in parser component.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class FieldTemplate implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldTemplate(Field field) {
        this.field = field;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        return ((FieldTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().g0.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
