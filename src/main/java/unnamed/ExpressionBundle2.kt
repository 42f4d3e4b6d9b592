/*
 * Holds expression-valued display properties for a div object that can be hashed and written to
 * JSON. hash() computes its value once and caches it in _hash, and later calls return the cached
 * value. The hash is a plain sum of the class hash, each expression's hashCode and the filters'
 * own hash values. writeToJSON hands this object to a serializer taken from the built-in parser
 * component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class ExpressionBundle2(
    @JvmField
    val alpha: Expression<Double>,
    @JvmField
    val horizontalAlignment: Expression<HorizontalAlignment>,
    @JvmField
    val verticalAlignment: Expression<TextSpanSpec>,

    @JvmField
    val filters: List<Filter>?,
    @JvmField
    val preloadRequired: Expression<Boolean>,
    @JvmField
    val aspectRatio: Expression<ContentScale>,
    @JvmField
    val contentScale: Expression<ContentScale>
) : JSONSerializable, Hashable {
    /**
     * Constant expressions: alpha 1.0, centered alignments, preload off and FILL scaling.
     */
    companion object {
        @JvmField
        val DEFAULT_OBJECT_SHADOW_ALPHA_VALUE = Expression.constant(1.0)

        @JvmField
        val DEFAULT_OBJECT_HORIZONTAL_ALIGNMENT_VALUE = Expression.constant(HorizontalAlignment.CENTER)

        @JvmField
        val DEFAULT_OBJECT_VERTICAL_ALIGNMENT_VALUE = Expression.constant(TextSpanSpec.CENTER)

        @JvmField
        val DEFAULT_PRELOAD_REQUIRED = Expression.constant(false)

        @JvmField
        val DEFAULT_REPORT_SCALE_TYPE = Expression.constant(ContentScale.FILL)
    }

    /**
     * Null until hash() first runs; it then holds the computed sum and is returned as is.
     */
    @JvmField
    var _hash: Int? = null

    override fun hash(): Int {
        var hash = this._hash
        if (hash !== null) {
            return hash.toInt()
        } else {
            hash = ExpressionBundle2::class.hashCode()
            var filtersHash = 0
            // A null filter list adds 0, the same as an empty one, and because filter hashes are
            // summed, reordering the filters leaves the hash unchanged.
            filters?.let { list ->
                for (it in list) {
                    filtersHash += it.hash()
                }
            }

            // Summing rather than mixing means two bundles whose field hashes trade places get the
            // same hash.
            val result = hash +
                alpha.hashCode() +
                horizontalAlignment.hashCode() +
                verticalAlignment.hashCode() +
                filtersHash +
                preloadRequired.hashCode() +
                aspectRatio.hashCode() +
                contentScale.hashCode()

            _hash = result
            return result
        }
    }

    override fun writeToJSON(): JSONObject =
        (getBuiltInParserComponent().U3.value as ExpressionBundleSerializer).serialize(getBuiltInParsingContext(), this)
}
