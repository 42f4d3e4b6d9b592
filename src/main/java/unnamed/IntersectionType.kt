/*
 * Represents an intersection of types as a deduplicated, insertion-ordered set that also serves as
 * its own type constructor. Supertypes are the members themselves, equality compares the sets
 * regardless of order, and the hash is computed once at construction. render sorts members by
 * their rendered text, so the output does not depend on input order.
 */
package unnamed

import java.util.AbstractCollection
import kotlin.collections.LinkedHashSet

class IntersectionType(types: AbstractCollection<ResponseBuilder>) : TypeNullability, IntersectionConstructorMarker {
    var alternativeType: ResponseBuilder? = null
    val intersectedTypes: LinkedHashSet<ResponseBuilder>
    val hashCodeValue: Int

    init {
        types.isEmpty()
        // Copying into a LinkedHashSet drops duplicates while keeping first-seen order.
        intersectedTypes = LinkedHashSet<ResponseBuilder>(types)
        hashCodeValue = intersectedTypes.hashCode()
    }

    /**
     * Uses the first member's built-ins; with no members, next() throws NoSuchElementException.
     */
    override fun getBuiltIns(): BuiltIns = intersectedTypes.iterator().next().typeConstructor().getBuiltIns()

    override fun getDeclarationDescriptor(): Classifier? = null

    override fun getParameters(): List<Any?> = emptyList()

    override fun getSupertypes(): Collection<ResponseBuilder> = intersectedTypes

    fun buildMemberScope(): ScopeMember {
        return SimpleTypes.create(
            TypeAttributeSet.empty,
            this,
            emptyList(),
            false,
            CommonUtils.intersectionScope("member scope for intersection type", intersectedTypes),
            RefinedTypeFactory(this, 11)
        )
    }

    override fun isDenotable(): Boolean {
        return false
    }

    fun render(renderer: (ResponseBuilder) -> Any): String {
    // The renderer runs on every comparison and again when appending; for members rendering as B
    // and A, the result is {A & B}.
    val sorted = this.intersectedTypes.sortedWith(compareBy { renderer(it).toString() })
    val sb = StringBuilder()
    sb.append("{")
    val iterator = sorted.iterator()
    var first = true
    while (iterator.hasNext()) {
        if (!first) {
            sb.append(" & ")
        }
        first = false
        val type = iterator.next()
        sb.append(renderer(type))
    }
    sb.append("}")
    return sb.toString()
}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? IntersectionType ?: return false
        return this.intersectedTypes == that.intersectedTypes
    }

    override fun hashCode(): Int {
        return this.hashCodeValue
    }

    override fun toString(): String {
        return render(Renderers.typeToString)
    }
}
