/*
 * Bundles double, long and int expressions with a nested entity. Two instances can be compared by
 * evaluating each side's expressions against its own resolver. The hash is taken over the
 * unevaluated expressions and cached. JSON is written through a serializer from the shared parser
 * component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class NumericExpressions
        (
    val doubleValue: Expression<Double>,
    val longValue: Expression<Long>,
    val intValue: Expression<Int>,
    val nested: NestedEntity
) : JSONSerializable, Hashable {
    // Filled by the first hash() call and returned unchanged from then on.
    private var cachedHash: Int? = null
    // Evaluates this side with resolver and v with otherResolver, so the same expressions can
    // differ under different variable sets. It stops at the first mismatch and delegates the
    // nested entity to its own resolved comparison. A null v is never equal.
    fun equalsResolved(v: NumericExpressions?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (v == null) return false
        if (doubleValue.evaluate(resolver) != v.doubleValue.evaluate(otherResolver)) return false
        if (!longValue.evaluate(resolver).equals(v.longValue.evaluate(otherResolver))) return false
        if (!intValue.evaluate(resolver).equals(v.intValue.evaluate(otherResolver))) return false
        if (!nested.equalsResolved(v.nested, resolver, otherResolver)) return false
        return true
    }
    override fun hash(): Int {
        if (cachedHash != null) return cachedHash!!
        // Sums the class hash with each field's hash; the nested entity contributes via hash(),
        // not hashCode(), so its own caching applies.
        var result = NumericExpressions::class.hashCode()
        result += doubleValue.hashCode()
        result += longValue.hashCode()
        result += intValue.hashCode()
        result += nested.hash()
        cachedHash = result
        return result
    }
    override fun writeToJSON(): JSONObject {
        // The serializer is looked up from the shared component at each call and given the
        // built-in parsing context.
        val serializer: NumericExpressionsSerializer = builtInParserComponent.M6.value
        return serializer.serialize(builtInParsingContext, this)
    }
    companion object {
        /**
         * Constant expressions held on the companion for shared use.
         */
        val DOUBLE_VALUE = Expression.constant(0.19)
        val LONG_VALUE = Expression.constant(2L)
        val INT_VALUE = Expression.constant(0)
    }
}
