/*
 * A JSON template with no fields whose serialized form is always the object {"type": "infinity"},
 * written through the built-in parsing context.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class InfinityTypeTemplate implements JSONSerializable, JsonTemplate {

    @Override
    public final JSONObject writeToJSON() {
        InfinityTemplateParser parser = (InfinityTemplateParser) BuiltInParserKt.getBuiltInParserComponent().h4.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() acts as a null check here: a null parser throws NullPointerException before
        // any JSON is built.
        parser.getClass();
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(builtInParsingContext, json, "type", "infinity");
        return json;
    }

}
