/*
 * Gives every subclass a final writeToJSON. It fetches the shared TemplateSerializer from the
 * built-in parser component and serializes this template with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class BuiltInTemplate implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        TemplateSerializer builtInParser = (TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().T8.getValue();
        return builtInParser.serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
