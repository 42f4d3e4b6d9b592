/*
 * Holds a unit and a numeric value as expressions, and compares them after evaluation, hashes them
 * once and writes them to JSON. isEquivalentTo resolves each side with its own resolver, so
 * instances built from different expressions can still be equivalent. hash() keeps its first
 * result in hashCache.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

/** Size value with measurement unit. */
class UnitValue3(
    /** A unit of measure for the value. */
    val unit: Expression<PaddingSpec>,

    /** Numeric value. */
    val value: Expression<Number>
) : JSONSerializable, Hashable {

    /** Compares the evaluated unit and value with those of other. */
    fun isEquivalentTo(other: UnitValue3?, thisResolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        // Numbers are compared as doubles, so an Int 2 and a Double 2.0 count as equal.
        return this.unit.evaluate(thisResolver) == other.unit.evaluate(otherResolver) &&
            this.value.evaluate(thisResolver).toDouble() == other.value.evaluate(otherResolver).toDouble()
    }

    var hashCache : Int? = null

    override fun hash(): Int {
        val computedHash = hashCache
        if (computedHash != null) {
            return computedHash
        }

        // Hashes the expression objects rather than their evaluated values, so equivalent
        // instances may hash differently.
        val hash = UnitValue3::class.hashCode() + unit.hashCode() + value.hashCode()
        hashCache = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Ensures the entity parser is created.
        getBuiltInParserComponent().M2.value
        val context = getBuiltInParsingContext()
        val json = JSONObject()
        // The unit is written through PaddingSpecSerializers.TO_STRING, and the value is written
        // without a converter.
        JsonExpressionParser.writeExpression(context, json, "unit", unit, PaddingSpecSerializers.TO_STRING)
        JsonExpressionParser.writeExpression(context, json, "value", value)
        return json
    }

    companion object {
        private val DEFAULT_UNIT = Expression.constant(PaddingSpec.DP)
    }
}
