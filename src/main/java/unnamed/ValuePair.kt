/*
 * Extends ValueRef and ContainingDeclaration with getters for the current, start and end values,
 * the items and a spec.
 */
package unnamed

interface ValuePair<T> : ValueRef<T>, ContainingDeclaration {
    fun getCurrentValue(): Any?
    fun getEndValue(): MemberCaller
    fun getItems(): List<*>
    fun getSpec(): ValueSpec
    fun getStartValue(): MemberCaller
}
