/*
 * Holds one FqName and exposes nothing under it: member, source and annotation lookups return
 * empty lists and class resolution returns null. Equality and hashing go by the name alone, so two
 * holders for the same name compare equal.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

class TypeAnnotationHolder(@JvmField val target: FqName) : AbstractMemberHolder(), ScopedCollectionSource {
    override fun findMembers(function: (Any?) -> Boolean): Collection<Any> = emptyList()
    override fun resolveClass(fqName: FqName): FragmentConfig? = null
    override fun listSources(): Collection<Any> = emptyList()

    override fun fqName(): FqName = target

    override fun equals(other: Any?): Boolean = other is TypeAnnotationHolder && target == other.target
    override fun getAnnotations(): Collection<Any> = emptyList()
    override fun hashCode(): Int = target.hashCode()

    override fun toString(): String = "${TypeAnnotationHolder::class.java.name}: $target"
}
