/*
 * Wraps one div Expression as a value that can be hashed and serialized. hash() combines the
 * Kotlin class hash with the expression hash and caches the result. writeToJSON hands this object
 * to the built-in TextTemplateParser.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionValue2 implements JSONSerializable, Hashable {

    /**
     * Null until hash() first runs; because expression is final, the cached value stays valid
     * afterwards.
     */
    public Integer cachedHash;

    public final Expression expression;

    @Override
    public final int hash() {
        int n;
        Integer n2 = this.cachedHash;
        if (n2 != null) {
            return n2;
        }
        // Sums the class hash and the expression hash; int overflow just wraps. Concurrent first
        // calls may each compute it, but they get the same value.
        n = ReflectionHelper.factory.getKotlinClass(ExpressionValue2.class).hashCode();
        n += this.expression.hashCode();
        this.cachedHash = n;
        return n;
    }

    public ExpressionValue2(Expression expression) {
        this.expression = expression;
    }

    @Override
    public final JSONObject writeToJSON() {
        TextTemplateParser textTemplateParser = (TextTemplateParser) BuiltInParserKt.getBuiltInParserComponent().s.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        textTemplateParser.getClass();
        return TextTemplateParser.toJson(parsingContext, this);
    }
}
