/*
 * Immutable animator description that serializes itself through the shared built-in parser and
 * computes its content hash once, caching it afterwards.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ListAnimator(
    val duration: Expression<Long>,
    val animators: List<HashableEntity>?,
    val name: String,
    val transitions: List<HashableEntity>?,
    val interpolator: Expression<*>?,
    val tag: String?
) : JSONSerializable, Hashable {

    // Hash is computed once and cached here.
    var hashCache: Int? = null

    companion object {
        private val DURATION_DEFAULT_VALUE = Expression.constant(0L)
    }

    override fun hash(): Int {
        hashCache?.let {
            return it
        }
        // Sums the class hash with each field's hash; each list adds the sum of its elements'
        // hash(), and a null part adds zero. Because of the addition, reordering list elements
        // does not change the result.
        var result = ListAnimator::class.hashCode()
        result += duration.hashCode()
        result += animators?.sumOf { it.hash() } ?: 0
        result += name.hashCode()
        result += transitions?.sumOf { it.hash() } ?: 0
        result += interpolator?.hashCode() ?: 0
        result += tag?.hashCode() ?: 0
        hashCache = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        // Serialization is delegated to a parser held by the shared built-in component, using the
        // built-in context.
        return builtInParserComponent.J8.value.serializeValue(builtInParsingContext, this)
    }
}
