/*
 * Combines two values into one composite. Folding visits the outer value first, then the inner
 * one. Equality and hashing depend on both parts in order.
 */
package unnamed

class PairedTransform(
    val outer: FontWeightValue,
    val inner: FontWeightValue
) : FontWeightValue {
    /**
     * The outer fold's result seeds the inner fold, so elements are visited outer then inner.
     */
    override fun <T> fold(initial: T, operation: (T, FontWeightValue) -> T): T =
        inner.fold(outer.fold(initial, operation), operation)

    override fun all(predicate: (FontWeightValue) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun toString(): String =
        "[${fold("") { acc, el -> "$acc, $el" }}]"

    override fun hashCode(): Int {
        val result = outer.hashCode()
        // Hash is inner times 31 plus outer, so swapping the two parts usually changes it.
        return inner.hashCode() * 31 + result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PairedTransform) return false
        return this.outer == other.outer && this.inner == other.inner
    }
}
