/*
 * Base for templates that serialize themselves by passing the built-in parsing context and this to
 * the TemplateSerializer taken from the parser component's G7 value.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class SerializableTemplate5 implements JSONSerializable, JsonTemplate {
    @Override
    public final JSONObject writeToJSON() {
        return ((TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().G7.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
