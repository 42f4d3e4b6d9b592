/*
 * Holds one ratio expression, compares two ratios by their evaluated numbers, caches a hash, and
 * writes itself to JSON under the key ratio.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class AspectRatio2 implements JSONSerializable, Hashable {

    public final Expression ratio;

    public Integer cachedHash;

    public AspectRatio2(Expression ratio) {
        this.ratio = ratio;
    }

    /**
     * Each side is evaluated with its own resolver, so the same expression can yield different
     * numbers in different contexts; the results are compared as doubles, and a null other gives
     * false.
     */
    public final boolean isEquivalentTo(AspectRatio2 other, ExpressionResolver resolver, ExpressionResolver otherResolver) {
        if (other == null) {
            return false;
        }
        return ((Number) this.ratio.evaluate(resolver)).doubleValue() == ((Number) other.ratio.evaluate(otherResolver)).doubleValue();
    }

    @Override
    public final int hash() {
        // The hash is computed once, from the expression's hashCode plus the Kotlin class hash,
        // and kept in cachedHash for later calls.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = this.ratio.hashCode() + ReflectionHelper.FACTORY.getKotlinClass(AspectRatio2.class).hashCode();
        this.cachedHash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        RatioParserComponent value = (RatioParserComponent) BuiltInParserKt.getBuiltInParserComponent().C1.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject jSONObject = new JSONObject();
        // Only the ratio key is written.
        JsonExpressionParser.writeExpression(builtInParsingContext, jSONObject, "ratio", this.ratio);
        return jSONObject;
    }
}
