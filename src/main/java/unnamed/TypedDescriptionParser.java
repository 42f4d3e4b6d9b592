/*
 * Converts TypedDescription values to and from JSON objects holding a "description" string
 * expression and a "type" role.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedDescriptionParser implements Parser {
    public TypedDescriptionParser() {
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        JSONObject jSONObject = (JSONObject) obj;
        AccessibilityRole type;
        // description is optional. A type that readOptional returns as null is replaced by
        // TypedDescriptionDefaults.TYPE.
        return new TypedDescription(JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "description", TypeHelpersKt.TYPE_HELPER_STRING), (type = (AccessibilityRole) JsonPropertyParser.readOptional(parsingContext, jSONObject, "type", StyleValueMatcher.roleParser)) == null ? TypedDescriptionDefaults.TYPE : type);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        TypedDescription typedDescription = (TypedDescription) obj;
        JSONObject jSONObject = new JSONObject();
        // Writes both fields back out, and roleGetter turns the role into its JSON value.
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "description", typedDescription.description);
        JsonPropertyParser.write(parsingContext, jSONObject, "type", typedDescription.type, StyleValueMatcher.roleGetter);
        return jSONObject;
    }
}
