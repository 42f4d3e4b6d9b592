/*
 * Wraps a single Field as a template that can write itself out as JSON.
 */
package unnamed;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class FieldTemplate2 implements JSONSerializable, JsonTemplate {
    public final Field field;

    public FieldTemplate2(Field field) {
        this.field = field;
    }


    @Override
    public final JSONObject writeToJSON() {
        // Serialization goes through the shared built-in parser component: the value of its P9
        // member, cast to NumberTemplate, writes this object using the built-in parsing context.
        NumberTemplate f = ((NumberTemplate) BuiltInParserKt.getBuiltInParserComponent().P9.getValue());
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        return f.serialize(context, this);
    }
}
