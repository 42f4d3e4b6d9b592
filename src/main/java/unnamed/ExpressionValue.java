/*
 * Wraps one expression so that it can be hashed and written as JSON. The hash adds the class
 * identity's hash to the expression's hash and is stored on first use. JSON output goes to the
 * built-in dict parser with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionValue implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final Expression expression;

    public ExpressionValue(Expression expression) {
        this.expression = expression;
    }

    @Override
    public final int hash() {
        Integer num = this.cachedHash;
        // The stored hash stays valid because expression is final. Checking for null rather than
        // zero lets a real hash of 0 be stored too.
        if (num != null) {
            return num.intValue();
        }
        int hashCode = ReflectionAccess.factory.kotlinClass(ExpressionValue.class).hashCode() + this.expression.hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        DictJsonParser parser = (DictJsonParser) BuiltInParserKt.getBuiltInParserComponent().y.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // Throws NullPointerException if the parser component yields null.
        parser.getClass();
        return DictJsonParser.writeDict(context, this);
    }
}
