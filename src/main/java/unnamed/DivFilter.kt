/*
 * Wraps one typed value per subclass and gives those subclasses shared unwrapping, comparison,
 * hashing and JSON output. getValue picks the wrapped value by subclass. matches unwraps the other
 * filter the same way, casts the result to the value type paired with this subclass, and compares
 * the two evaluated expressions. hash adds the subclass's class hash to the wrapped value's hash
 * and caches the sum in cachedHash. Any subclass outside the eight listed makes these methods
 * throw NoWhenBranchMatchedException.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

abstract class DivFilter : JSONSerializable, Hashable {
    /**
     * Null until hash() first runs, and nothing in this class resets it, so later changes to the
     * wrapped value do not change the returned hash.
     */
    var cachedHash: Int? = null

    fun getValue(): Any? {
        val filter = this
        return if (filter is StringValueFilter) {
            filter.wrapped
        } else if (filter is LongValueFilter) {
            filter.wrapped
        } else if (filter is DoubleValueFilter) {
            filter.wrapped
        } else if (filter is IntValueFilter) {
            filter.wrapped
        } else if (filter is ValueWrapperWithSource) {
            filter.wrapped
        } else if (filter is AnyValueFilter) {
            filter.wrapped
        } else if (filter is ArrayValueFilter) {
            filter.wrapped
        } else if (filter is ObjectValueFilter) {
            filter.wrapped
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Final, so every subclass serializes through builtInParserComponent with
     * builtInParsingContext rather than through its own code.
     */
    final override fun writeToJSON(): JSONObject {
        return builtInParserComponent.e9.value.serialize(builtInParsingContext, this)
    }

    fun matches(
        value: DivFilter?,
        oldResolver: ExpressionResolver,
        newResolver: ExpressionResolver
    ): Boolean {
        // A null filter never matches.
        if (value == null) return false
        val that = this
        if (that is StringValueFilter) {
            // If the other filter wraps a value of another type, the comparison ends with false,
            // as it does in every branch.
            val strings = value.getValue() as? StringValue ?: return false
            // This side is evaluated with oldResolver and the other with newResolver, so the same
            // expression can fail to match when the two resolvers give different results.
            return that.wrapped.expression.evaluate(oldResolver) == strings.expression.evaluate(newResolver)
        } else if (that is LongValueFilter) {
            val longs = value.getValue() as? LongValue
            if (longs == null ||
                that.wrapped.expression.evaluate(oldResolver) != longs.expression.evaluate(newResolver)
            ) {
                return false
            }
        } else if (that is DoubleValueFilter) {
            val doubles = value.getValue() as? DoubleValue
            if (doubles == null ||
                that.wrapped.expression.evaluate(oldResolver) != doubles.expression.evaluate(newResolver)
            ) {
                return false
            }
        } else if (that is IntValueFilter) {
            val ints = value.getValue() as? IntValue
            if (ints == null ||
                that.wrapped.expression.evaluate(oldResolver) != ints.expression.evaluate(newResolver)
            ) {
                return false
            }
        } else if (that is ValueWrapperWithSource) {
            val booleans = value.getValue() as? BooleanValue
            if (booleans == null ||
                that.wrapped.expression.evaluate(oldResolver) != booleans.expression.evaluate(newResolver)
            ) {
                return false
            }
        } else if (that is AnyValueFilter) {
            val anys = value.getValue() as? AnyValue ?: return false
            return that.wrapped.expression.evaluate(oldResolver) == anys.expression.evaluate(newResolver)
        } else if (that is ArrayValueFilter) {
            val values = value.getValue() as? ArrayValue ?: return false
            return that.wrapped.expression.evaluate(oldResolver) == values.expression.evaluate(newResolver)
        } else if (that is ObjectValueFilter) {
            val objects = value.getValue() as? ObjectValue ?: return false
            return that.wrapped.expression.evaluate(oldResolver) == objects.expression.evaluate(newResolver)
        } else {
            throw NoWhenBranchMatchedException()
        }
        // Only the long, double, int and ValueWrapperWithSource branches reach this line, once
        // their values compared equal; the other branches return directly.
        return true
    }

    final override fun hash(): Int {
        val cached = cachedHash
        if (cached != null) return cached
        // Adding the class hash keeps subclasses apart even when their wrapped values hash alike,
        // though different pairs can still sum to the same number.
        val classHash = this::class.hashCode()
        val hVar = this
        val valueHash = if (hVar is StringValueFilter) {
            hVar.wrapped.hash()
        } else if (hVar is LongValueFilter) {
            hVar.wrapped.hash()
        } else if (hVar is DoubleValueFilter) {
            hVar.wrapped.hash()
        } else if (hVar is IntValueFilter) {
            hVar.wrapped.hash()
        } else if (hVar is ValueWrapperWithSource) {
            hVar.wrapped.hash()
        } else if (hVar is AnyValueFilter) {
            hVar.wrapped.hash()
        } else if (hVar is ArrayValueFilter) {
            hVar.wrapped.hash()
        } else if (hVar is ObjectValueFilter) {
            hVar.wrapped.hash()
        } else {
            throw NoWhenBranchMatchedException()
        }
        // Int addition wraps on overflow; for example, a class hash of 10 and a value hash of 5
        // store and return 15.
        val i = classHash + valueHash
        cachedHash = i
        return i
    }
}
