/*
 * Div template holding height and width fields for a resolution value, serialized to JSON with a
 * constant type.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ResolutionTemplate implements JSONSerializable, JsonTemplate {

    public final Field height;

    public final Field width;

    /**
     * Both fields are stored as given, with no checks.
     */
    public ResolutionTemplate(Field height, Field width) {
        this.height = height;
        this.width = width;
    }

    @Override
    public final JSONObject writeToJSON() {
        ParserComponent3 value = (ParserComponent3) BuiltInParserKt.getBuiltInParserComponent().o9.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject jSONObject = new JSONObject();
        JsonFieldParser.writeExpressionField(builtInParsingContext, jSONObject, "height", this.height);
        JsonPropertyParser.write(builtInParsingContext, jSONObject, "type", "resolution");
        JsonFieldParser.writeExpressionField(builtInParsingContext, jSONObject, "width", this.width);
        return jSONObject;
    }
}
