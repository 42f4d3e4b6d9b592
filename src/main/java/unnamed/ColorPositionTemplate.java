/*
 * Holds the color and position fields of a Div JSON template and writes them back out as JSON.
 * writeToJSON obtains the built-in parser component and parsing context and writes both fields
 * into a fresh JSONObject under "color" and "position". The color passes through a
 * color-int-to-string converter, while the position is written as a plain expression field.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ColorPositionTemplate implements JSONSerializable, JsonTemplate {
    public final Field color;
    public final Field position;

    public ColorPositionTemplate(Field field, Field field2) {
        this.color = field;
        this.position = field2;
    }

    @Override
    public final JSONObject writeToJSON() {
        ColorPointParser parser = (ColorPointParser) BuiltInParserKt.getBuiltInParserComponent().T4.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        parser.getClass();
        JSONObject object = new JSONObject();
        // Colors are held as ints, so they are converted to their string form when written.
        JsonFieldParser.writeExpressionField(context, object, "color", color,
                ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonFieldParser.writeExpressionField(context, object, "position", position);
        return object;
    }
}
