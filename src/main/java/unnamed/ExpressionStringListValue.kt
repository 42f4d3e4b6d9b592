/*
 * Holds a string expression, a label and a list of items. Values are compared by evaluated content
 * and hashed once. isEquivalent evaluates each side with its own resolver, so two values written
 * differently can still match. hash adds up the unevaluated parts and stores the sum. JSON output
 * goes through a shared serializer.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.BuiltInParserComponent
import com.yandex.div.serialization.BuiltInParsingContext
import org.json.JSONObject

class ExpressionStringListValue(
    @JvmField val expr: Expression<String>,
    @JvmField val label: String,
    @JvmField val items: List<ExpressionItem>
) : JSONSerializable, Hashable {
    /**
     * A null other is never equivalent. The checks run cheapest-first and stop at the first
     * mismatch.
     */
    fun isEquivalent(other: ExpressionStringListValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other === null) {
            return false
        }
        if (expr.evaluate(resolver) != other.expr.evaluate(otherResolver)) {
            return false
        }

        if (label != other.label) {
            return false
        }

        // Sizes are compared first, so the indexed reads of other.items below stay in range.
        if (items.size != other.items.size) {
            return false
        }
        items.forEachIndexed { index, value ->
            val otherValue: ExpressionItem? = other.items[index]
            if (otherValue == null) {
                return false
            }
            if (!value.content.isEquivalent(otherValue.content, resolver, otherResolver)) {
                return false
            }

            // When both texts are null, the two null results compare equal and the loop goes on.
            if (value.text?.evaluate(resolver) != otherValue.text?.evaluate(otherResolver)) {
                return false
            }

            if (value.flag.evaluate(resolver) != otherValue.flag.evaluate(otherResolver)) {
                return false
            }

        }
        return true
    }

    @JvmField
    var cachedHash: Int? = null

    override fun hash(): Int {
        // Once stored, the hash is returned without being recomputed, even if the list's contents
        // change later.
        cachedHash?.let {
            return it
        }

        // Int addition wraps on overflow, so a large sum still yields an Int hash.
        return (ExpressionStringListValue::class.hashCode() +
                expr.hashCode() +
                label.hashCode() +
                items.sumOf(ExpressionItem::hash)).also {
                    cachedHash = it
                }
    }

    override fun writeToJSON(): JSONObject =
        (BuiltInParserComponent.d2.value as ExpressionStringListValueSerializer).serialize(BuiltInParsingContext, this)
}
