/*
 * Converts a text item's expression to and from JSON. Serializing writes "type": "text" and the
 * expression under "value", and deserializing reads "value" as a string expression.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextTemplateParser
  implements Parser {
  public static JSONObject serializeText(ParsingContext context, ExpressionValue2 value) {
    JSONObject object = JsonObjectFactory.create(context, "type", "text");
    JsonExpressionParser.writeExpression(context, object, "value", value.expression);
    return object;
  }
  @Override
  public final Object deserialize(ParsingContext context, Object data)
    throws JSONException {
    JSONObject jsonData = (JSONObject) data;
    // The "type" key is not read here; only "value" is parsed, with the string type helper.
    return new ExpressionValue2(JsonExpressionParser.readExpression(context, jsonData, "value", TypeHelpersKt.TYPE_HELPER_STRING));
  }
  @Override
  public final Object serialize(ParsingContext context, Object data) {
    return serializeText(context, (ExpressionValue2) data);
  }
}
