/*
 * Holds a style as expressions and compares, hashes and serializes it. isEqualTo evaluates each
 * expression with its own resolver, so differently written styles match when their values match.
 * hash sums the class hash and each field's hash and caches the result; it hashes the expressions,
 * not their values. writeToJSON delegates to the shared shadow style parser.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class ShadowStyle(
    val text: Expression<String>?,
    val blur: Expression<Long>,
    val offsetX: Expression<SizeUnit>,
    val payload: Expression<JSONObject>?,
    val alignment: Expression<ColorSpec>?,
    val maxLines: Expression<Long>?,
    val alpha: Expression<Double>,
    val nested: NestedStyle?,
    val color: Expression<Int>,
) : JSONSerializable, Hashable {

    /**
     * Null until the first hash call and never reset afterwards.
     */
    var cachedHash: Int? = null

    fun isEqualTo(
        other: ShadowStyle?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver,
    ): Boolean {
        if (other == null) {
            return false
        }

        // Absent optional fields on both sides compare equal, since both calls give null.
        if (text?.evaluate(resolver) != other.text?.evaluate(otherResolver)) return false
        if (blur.evaluate(resolver) != other.blur.evaluate(otherResolver)) return false
        if (offsetX.evaluate(resolver) !== other.offsetX.evaluate(otherResolver)) return false
        if (payload?.evaluate(resolver) != other.payload?.evaluate(otherResolver)) return false
        if (alignment?.evaluate(resolver) !== other.alignment?.evaluate(otherResolver)) return false
        if (maxLines?.evaluate(resolver) != other.maxLines?.evaluate(otherResolver)) return false
        if (alpha.evaluate(resolver) != other.alpha.evaluate(otherResolver)) return false
        // When this.nested is null, equality needs other.nested to be null too; otherwise nested's
        // isEqualTo decides, receiving other.nested even if it is null.
        if (!(nested?.isEqualTo(other.nested, resolver, otherResolver) ?: (other.nested == null))) return false
        if (color.evaluate(resolver) != other.color.evaluate(otherResolver)) return false
        return true
    }

    override fun hash(): Int {
        cachedHash?.also { return it }

        var result = ReflectionHelper.factory.kotlinClassOf(this::class.java).hashCode()
        // Summing makes field order irrelevant, and an absent optional field adds 0.
        result += text?.hashCode() ?: 0
        result += blur.hashCode()
        result += offsetX.hashCode()
        result += payload?.hashCode() ?: 0
        result += alignment?.hashCode() ?: 0
        result += maxLines?.hashCode() ?: 0
        result += alpha.hashCode()
        result += nested?.hash() ?: 0
        result += color.hashCode()

        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        // Serialization goes through the built-in parser component with the built-in parsing
        // context.
        return getBuiltInParserComponent().shadowStyleParser.value.serialize(getBuiltInParsingContext(), this)
    }

    private companion object {
        init {
            // Default expressions are created when the class loads; the values are not kept.
            Expression.constant(12L)
            Expression.constant(SizeUnit.SP)
            Expression.constant(0.0)
            Expression.constant(-16777216)
        }
    }
}
