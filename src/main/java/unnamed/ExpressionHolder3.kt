/*
 * Bundles two expressions, a list of text mask templates and a name into one entity that reports
 * that name, hashes itself lazily and serializes to JSON through the built-in parser component
 * with the built-in parsing context.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionHolder3(
    val firstExpression: Expression<*>,
    val secondExpression: Expression<*>,
    val items: List<TextMaskTemplate>,
    val nameValue: String,
) : JSONSerializable, Hashable, NamedEntity {
    /**
     * Holds the result of the first hash() call; while null, hash() computes and stores it, and
     * after that it returns the stored value unchanged.
     */
    var cachedHash: Int? = null

    companion object {
        init {
            Expression.constant(false)
        }
    }

    override fun getName(): String {
        return nameValue
    }

    override fun hash(): Int {
        val existing = cachedHash
        if (existing != null) {
            return existing
        }

        // Parts are added as plain Int sums that wrap on overflow; since item hashes are summed,
        // reordered items give the same hash, and an empty list adds 0.
        var result =
            ReflectionHelper.instance.classOf(ExpressionHolder3::class.java).hashCode() +
                firstExpression.hashCode() +
                secondExpression.hashCode()
        var itemsHash = 0
        for (item in items) {
            itemsHash += item.hash()
        }
        result += itemsHash
        result += nameValue.hashCode()
        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.q3.value.serialize(
            builtInParsingContext,
            this,
        )
    }
}
