/*
 * Wraps one Expression so it can be hashed and written to JSON. The hash adds the hash of the
 * object that ReflectionHelper.classFactory returns for this class to the expression's hash, and
 * computes it only once. JSON output goes to a writer taken from the built-in parser component,
 * called with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionHolder4 implements JSONSerializable, Hashable {
    /**
     * Null until hash() first runs, then reused by every later call. The value field is final, so
     * the cached hash stays valid.
     */
    public Integer hashCache;
    public final Expression value;

    public ExpressionHolder4(Expression value) {
        this.value = value;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Number number = this.hashCache;
        if (number != null) {
            return number.intValue();
        }
        // For example, if the factory object hashes to 10 and the expression hashes to 5, the
        // result is 15, and it is cached.
        int identityHashCode = ReflectionHelper.classFactory.forClass(ExpressionHolder4.class).hashCode() + this.value.hashCode();
        this.hashCache = Integer.valueOf(identityHashCode);
        return identityHashCode;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        ExpressionHolderJsonWriter expressionHolderJsonWriter = (ExpressionHolderJsonWriter) BuiltInParserKt.getBuiltInParserComponent().o0.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        expressionHolderJsonWriter.getClass();
        return ExpressionHolderJsonWriter.toJson(builtInParsingContext, this);
    }
}
