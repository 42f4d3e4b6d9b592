/*
 * Abstract base that gives JsonTemplate types a final writeToJSON, which serializes this object
 * with the built-in parsing context and the TemplateSerializer held in E4 of the built-in parser
 * component.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class SerializableTemplate3 implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        return ((TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().E4.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
