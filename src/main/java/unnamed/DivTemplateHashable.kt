/*
 * Pairs an entity with a value expression and an enabled expression, hashes them once and caches
 * the result. It serializes through a serializer taken from the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class DivTemplateHashable(
    val entity: HashedItem,
    val value: Expression<*>?,
    val enabled: Expression<*>
) : JSONSerializable, Hashable {

    /**
     * Null until the first hash call, after which hash returns it directly; all inputs are val, so
     * the cached value stays valid.
     */
    var cachedHash: Int? = null

    override fun hash(): Int {
        val cached = cachedHash
        if (cached != null) {
            return cached
        }
        // The sum of the class hash, the entity hash, the value hash (0 when null) and the enabled
        // hash; Int addition wraps on overflow.
        val hashCode = DivTemplateHashable::class.hashCode()
        val i = entity.hash() + hashCode
        val i1 = i + (value?.hashCode() ?: 0)
        val i2 = enabled.hashCode() + i1
        cachedHash = i2
        return i2
    }

    override fun writeToJSON(): JSONObject {
        return (getBuiltInParserComponent().g2.value as HashableTemplateSerializer)
            .serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        init {
            Expression.constant(true)
        }
    }
}
