/*
 * Base template that gets its JSON form from the serializer held by the built-in parser component,
 * run with the built-in parsing context and this object.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class SerializableTemplate2 implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        TemplateSerializer serializer = (TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().e8.getValue();
        return serializer.serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
