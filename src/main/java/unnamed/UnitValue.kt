/*
 * Holds a size as a unit expression and a value expression, with the unit defaulting to a constant
 * DP. Equality is checked by evaluating both sides, each with its own resolver; the hash is
 * computed once from the expressions and then cached; JSON output goes through UnitValueSerializer
 * with the built-in parsing context.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class UnitValue(
    val unit: Expression<SizeUnit>,
    val value: Expression<Long>
) : JSONSerializable, Hashable {
    var hashCache: Int? = null

    constructor(value: Expression<Long>) : this(defaultUnit, value)

    fun isEqualTo(other: UnitValue?, resolver1: ExpressionResolver, resolver2: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }

        // Units are compared by identity and values by equality after evaluation, so instances
        // built from different expressions match when they resolve alike.
        val unitValue: SizeUnit = unit.evaluate(resolver1)
        val otherUnitValue = other.unit.evaluate(resolver2)

        return unitValue === otherUnitValue &&
            value.evaluate(resolver1) == other.value.evaluate(resolver2)
    }

    override fun hash(): Int {
        val localHashCache = hashCache
        if (localHashCache != null) {
            return localHashCache
        }

        // Combines the class hash with both expressions' hashes; later calls return the cached
        // sum.
        val result = UnitValue::class.hashCode() + unit.hashCode() + value.hashCode()
        hashCache = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        val value1 = builtInParserComponent.w3.value as UnitValueSerializer
        val parsingContext: ParsingContext = builtInParsingContext
        return UnitValueSerializer.serialize(parsingContext, this)
    }

    companion object {
        val defaultUnit: Expression<SizeUnit> = Expression.constant(SizeUnit.DP)
    }
}
