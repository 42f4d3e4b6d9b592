/*
 * Wraps a single Expression. It computes a hash once and caches it, and it writes JSON through a
 * shared serializer.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

/**
 * Wraps [Expression] with [Hashable] + [JSONSerializable] support.
 */
public final class ExpressionWrapper implements JSONSerializable, Hashable {
    public final Expression expression;
    public Integer cachedHash;

    public ExpressionWrapper(Expression expression) {
        this.expression = expression;
    }

    @Override
    public final int hash() {
        // The first call computes the hash and stores it. Later calls return the cached value, so
        // changes inside the expression after that are not reflected.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Example: a class hash of 100 plus an expression hash of 7 gives 107. A sum past
        // Integer.MAX_VALUE wraps around.
        int iHashCode = ReflectionHelper.FACTORY.classOf(ExpressionWrapper.class).hashCode() + this.expression.hashCode();
        this.cachedHash = Integer.valueOf(iHashCode);
        return iHashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        ExpressionWrapperSerializer serializer =
                (ExpressionWrapperSerializer) BuiltInParserKt.getBuiltInParserComponent().m4.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // Throws a NullPointerException if the component returned null, because the static
        // serialize below would not touch the instance.
        serializer.getClass();
        return ExpressionWrapperSerializer.serialize(context, this);
    }
}
