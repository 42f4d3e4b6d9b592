/*
 * Serializes a subclass to a JSONObject by handing itself and the built-in parsing context to a
 * shared JsonTemplateWriter.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class SerializableTemplate implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        JsonTemplateWriter value = (JsonTemplateWriter) BuiltInParserKt.getBuiltInParserComponent().u1.getValue();
        return value.serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
