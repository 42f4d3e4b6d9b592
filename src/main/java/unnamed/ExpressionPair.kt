/*
 * Holds a required padding-spec expression and an optional second one. It computes a hash once and
 * caches it. JSON output goes through a serializer taken from the shared parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionPair(val first: Expression<PaddingSpec>, val second: Expression<PaddingSpec>?) : JSONSerializable, Hashable {
    /**
     * Null until hash() first runs; both fields are vals, so the first result stays valid.
     */
    private var cachedHash: Int? = null
    override fun hash(): Int {
        if (cachedHash != null) return cachedHash!!
        // Starts from the class hash and adds the parts, so swapping first and second gives the
        // same sum; a null second adds 0.
        var result = ExpressionPair::class.hashCode()
        result += first.hashCode()
        result += second?.hashCode() ?: 0
        cachedHash = result
        return result
    }
    override fun writeToJSON(): JSONObject {
        // The serializer is fetched lazily from the shared component on each call rather than
        // stored here.
        val serializer: ExpressionPairSerializer = builtInParserComponent.N5.value
        return serializer.serialize(builtInParsingContext, this)
    }
    companion object {
        val TOP = Expression.constant(PaddingSpec.DP)
    }
}
