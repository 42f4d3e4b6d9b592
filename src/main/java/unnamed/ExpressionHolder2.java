/*
 * Wraps one Div expression so it can be hashed and written to JSON. The hash is computed once and
 * then cached, and JSON output goes through the library's built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionHolder2 implements JSONSerializable, Hashable {
    /**
     * Null until hash first runs, then holds its result.
     */
    public Integer cachedHash;
    public final Expression expression;

    public ExpressionHolder2(Expression expr) {
        this.expression = expr;
    }

    @Override
    public final int hash() {
        Integer hashCache = this.cachedHash;
        if (hashCache != null) return hashCache;
        // Adding the class's hash means holders of different types that wrap an equal expression
        // are likely to hash differently.
        int classHash = ReflectionHelper.INSTANCE.getOrCreateKotlinClass(
                ExpressionHolder2.class
        ).hashCode();
        // The sum may overflow and wrap around, which is harmless for a hash value.
        int result = this.expression.hashCode() + classHash;
        this.cachedHash = result;
        return result;
    }

    @Override
    public final JSONObject writeToJSON() {
        ExpressionHolderSerializer serializer = (ExpressionHolderSerializer) BuiltInParserKt.getBuiltInParserComponent().l6.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // Uses the library's shared built-in parsing context, not one held by this object.
        return ExpressionHolderSerializer.write(context, this);
    }
}
