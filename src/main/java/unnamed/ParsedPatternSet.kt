/*
 * Holds an optional set of pattern entries, a border, style expressions, items and extras, and
 * compares two such sets part by part. matches resolves this set's expressions with the first
 * resolver and the other set's with the second, so equal results from different contexts count as
 * a match. hash adds up the hashes of the parts once and caches the total. writeToJSON hands
 * serialization to the built-in parser component with the built-in parsing context.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ParsedPatternSet(
    @JvmField val patterns: List<PatternEntry>?,
    @JvmField val border: Border?,
    @JvmField val style: StyleExpressions?,
    @JvmField val items: List<ItemEntry>?,
    @JvmField val extras: List<ItemEntry>?
) : JSONSerializable, Hashable {

    /** Cached result of [hash]. */
    @JvmField
    var cachedHash: Int? = null

    /**
     * Returns false for a null argument or at the first part that differs. For each list, either
     * both sides are null, or both have the same size and every element matches the one at the
     * same index.
     */
    fun matches(
        patternSet: ParsedPatternSet?,
        resolver1: ExpressionResolver,
        resolver2: ExpressionResolver
    ): Boolean {
        if (patternSet == null) return false

        if (patterns != null) {
            val patternsArr = patternSet.patterns ?: return false
            if (patterns.size != patternsArr.size) return false
            for ((index, pattern) in patterns.withIndex()) {
                if (!pattern.matches(patternsArr[index], resolver1, resolver2)) return false
            }
        } else if (patternSet.patterns != null) {
            return false
        }

        // A present border decides through its own matches call, and an absent border matches only
        // an absent one.
        val equalsBorder = border?.matches(patternSet.border, resolver1, resolver2)
            ?: (patternSet.border == null)
        if (!equalsBorder) return false

        if (style != null) {
            val equalsStyle = patternSet.style ?: return false

            // Each side is evaluated with its own resolver, so two null expressions both yield
            // null and count as a match.
            fun <T : Comparable<T>> check(expr1: Expression<T>?, expr2: Expression<T>?): Boolean {
                val eq1 = expr1?.evaluate(resolver1)
                val eq2 = expr2?.evaluate(resolver2)
                return eq1 == eq2
            }

            if (!check(style.first, equalsStyle.first) ||
                !check(style.second, equalsStyle.second) ||
                !check(style.third, equalsStyle.third) ||
                !check(style.fourth, equalsStyle.fourth) ||
                !check(style.fifth, equalsStyle.fifth)
            ) return false

        } else if (patternSet.style != null) {
            return false
        }

        if (items != null) {
            val itemsArr = patternSet.items ?: return false
            if (items.size != itemsArr.size) return false
            for ((index, item) in items.withIndex()) {
                if (!item.matches(itemsArr[index], resolver1, resolver2)) return false
            }
        } else if (patternSet.items != null) {
            return false
        }

        if (extras != null) {
            val extrasArr = patternSet.extras ?: return false
            if (extras.size != extrasArr.size) return false
            for ((index, item) in extras.withIndex()) {
                if (!item.matches(extrasArr[index], resolver1, resolver2)) return false
            }
        } else {
            // When this set has no extras, the result depends only on whether the other set also
            // has none.
            return patternSet.extras == null
        }

        return true
    }

    override fun hash(): Int {
        // Once computed, the value is reused on every later call.
        cachedHash?.let { return it }

        // Because the parts are added, the hash does not depend on the order of list elements,
        // even though matches compares by index. A null part adds 0.
        var hash = ParsedPatternSet::class.hashCode()
        hash += patterns?.sumOf { it.hash() } ?: 0
        hash += border?.hash() ?: 0
        hash += style?.hash() ?: 0
        hash += items?.sumOf { it.hash() } ?: 0
        hash += extras?.sumOf { it.hash() } ?: 0

        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.z3.value.serialize(builtInParsingContext, this)
    }
}
