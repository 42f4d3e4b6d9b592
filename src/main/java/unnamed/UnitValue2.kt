/*
 * Pairs a UnitValue with a Long expression. It caches its hash after the first hash() call and
 * writes JSON through the UnitValueSerializer held by the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class UnitValue2 : Hashable, JSONSerializable {

    /**
     * Null until hash() first runs. After that, hash() returns this value without recomputing it.
     */
    var cachedHash: Int? = null
    val unit: UnitValue
    val value: Expression<Long>

    constructor(unit: UnitValue, value: Expression<Long>) {
        this.unit = unit
        this.value = value
    }

    override fun hash(): Int {
        val cached = cachedHash
        if (cached != null) return cached
        // Sums the class hash, the unit's own hash() and the expression's hashCode. The Int sum
        // wraps on overflow.
        val result = UnitValue2::class.hashCode() +
                unit.hash() +
                value.hashCode()
        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.w7.value as UnitValueSerializer)
            .serialize(builtInParsingContext, this)
    }

    companion object {
        /**
         * Creates constant expressions for 5 and 10 once, when the class is first loaded.
         */
        init {
            Expression.constant(5L)
            Expression.constant(10L)
        }
    }
}
