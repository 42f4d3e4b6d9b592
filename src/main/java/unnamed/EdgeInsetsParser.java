/*
 * Converts edge insets between JSON and EdgeInsets objects in both directions. Reading takes four
 * optional integer expressions: bottom, left, right and top. Each is converted from a JSON number
 * and checked by that side's own validator, and a side whose read yields null falls back to its
 * default expression. Writing emits the same four keys from the object's expression fields.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelper;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class EdgeInsetsParser implements Parser {
    /**
     * Builds a new JSONObject from the four sides. The value must be non-null, because each of its
     * fields is dereferenced.
     */
    public static JSONObject toJson(ParsingContext parsingContext0, EdgeInsets value) {
        JSONObject jSONObject0 = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext0, jSONObject0, "bottom", value.bottom);
        JsonExpressionParser.writeExpression(parsingContext0, jSONObject0, "left", value.left);
        JsonExpressionParser.writeExpression(parsingContext0, jSONObject0, "right", value.right);
        JsonExpressionParser.writeExpression(parsingContext0, jSONObject0, "top", value.top);
        return jSONObject0;
    }

    @Override  // com.yandex.div.serialization.Parser
    public final Object deserialize(ParsingContext context, Object o) throws JSONException {
        // An input that is not a JSONObject fails here with ClassCastException.
        JSONObject object = (JSONObject) o;
        TypeHelper helper;
        Function1 function;
        Expression bottomDefault;
        Expression bottom;
        Expression leftDefault;
        Expression left;
        Expression rightDefault;
        Expression right;
        Expression topDefault;
        Expression top;
        // Java evaluates constructor arguments left to right. So helper and function are assigned
        // during the bottom read, and the left, right and top reads then reuse them; reordering
        // the arguments would leave them unassigned. Each side still gets its own validator and
        // default, and the default is used whenever readOptionalExpression returns null.
        return new EdgeInsets(bottom = (bottom = JsonExpressionParser.readOptionalExpression(context, object, "bottom",
                helper = TypeHelpersKt.TYPE_HELPER_INT, function = ParsingConvertersKt.NUMBER_TO_INT, EdgeInsetsDefaults.bottomValidator, bottomDefault = EdgeInsetsDefaults.bottomDefault))
                == null ? bottomDefault : bottom,
                left = (left = JsonExpressionParser.readOptionalExpression(context, object, "left",
                helper, function, EdgeInsetsDefaults.leftValidator, leftDefault = EdgeInsetsDefaults.leftDefault)) == null ? leftDefault : left,
                (right = JsonExpressionParser.readOptionalExpression(context, object, "right", helper, function,
                EdgeInsetsDefaults.rightValidator, rightDefault = EdgeInsetsDefaults.rightDefault)) == null ? rightDefault : right,
                (top = JsonExpressionParser.readOptionalExpression(context, object, "top", helper, function,
                EdgeInsetsDefaults.topValidator, topDefault = EdgeInsetsDefaults.topDefault)) != null ? top : topDefault);
    }

    @Override  // com.yandex.div.serialization.Parser
    public final Object serialize(ParsingContext context, Object o) {
        return toJson(context, (EdgeInsets) o);
    }
}
