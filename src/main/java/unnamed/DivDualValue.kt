/*
 * Pairs two value ranges with an optional offset expression, compares instances by evaluating
 * expressions against a resolver for each side, and caches a hash. Offsets are compared by value,
 * so different expressions that resolve to the same number count as equal.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivDualValue(
    @JvmField
    val first: ValueRange,
    @JvmField
    val second: ValueRange,
    @JvmField
    val offset: Expression<Double>?
) : JSONSerializable, Hashable {
    /**
     * Stays null until the first hash() call; the fields are vals, so the cached value stays
     * valid.
     */
    @JvmField
    var cachedHash: Int? = null

    fun isEqual(other: DivDualValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        return (this@DivDualValue.first.isEqual(other.first, resolver, otherResolver)) &&
               (this@DivDualValue.second.isEqual(other.second, resolver, otherResolver)) &&
               (this@DivDualValue.offset?.evaluate(resolver) == other.offset?.evaluate(otherResolver))
    }

    override fun hash(): Int {
        cachedHash?.let { return it }
        val hash: Int = DivDualValue::class.hashCode() +
              (this@DivDualValue.first.hash() +
              (this@DivDualValue.second.hash() +
              (this@DivDualValue.offset?.hashCode()?.takeIf { _ -> true } ?: 0)))
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject =
        (builtInParserComponent.Y8.value as DivDualValueWriter).serialize(builtInParsingContext, this@DivDualValue)

    companion object {
        init {
            Expression.constant(50.0)
            Expression.constant(50.0)
        }
    }
}
