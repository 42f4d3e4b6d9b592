/*
 * Pairs an element id with an optional JSON object of new attribute values, and offers field
 * comparison, a cached hash and JSON output. hash() computes its value on the first call and keeps
 * it in hashCache. writeToJSON puts the id under "id" and params under "params".
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class ElementIdWithParams(
    /** ID изменяемого элемента */
    val elementId: String,

    /** Новые значения атрибутов. */
    val params: JSONObject?,
) : JSONSerializable, Hashable {

    /** Compares member fields with other. */
    fun equalsIdAndParams(other: ElementIdWithParams?): Boolean =
        other != null && elementId == other.elementId && params == other.params

    /**
     * Null until hash() first runs; after that hash() returns this value without recomputing.
     */
    var hashCache : Int? = null

    override fun hash(): Int {
        val computedHash = hashCache
        if (computedHash != null) {
            return computedHash
        }

        // Sums the class hash, the id hash and the params hash, using 0 when params is null.
        val hash = ElementIdWithParams::class.hashCode() + elementId.hashCode() + (params?.hashCode() ?: 0)
        hashCache = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Ensures the entity parser is created.
        getBuiltInParserComponent().b3.value
        val context = getBuiltInParsingContext()
        val json = JSONObject()
        JsonPropertyParser.write(context, json, "id", elementId)
        JsonPropertyParser.write(context, json, "params", params)
        return json
    }
}
