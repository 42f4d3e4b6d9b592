/*
 * Models the node for one qualified name inside a parent module. It is named by the last segment
 * of that name, or by the root name for the root. Its fragment list, emptiness flag and a type are
 * computed lazily through typeFactory, using FragmentsProvider with selectors 0, 1 and 2. Equality
 * and hash depend only on key and parent.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

class FragmentCollection(
    override val parent: ModuleDescriptorImpl,
    override val key: FqName,
    typeFactory: TypeFactory,
) : AbstractFragmentCollection(
    DefaultAnnotations.EMPTY,
    /* name = */ if (key.fqName.isRoot) FqNameUnsafe.ROOT_NAME else key.fqName.shortName()
), FragmentCollectionView {
    private val fragments by typeFactory.createLazyValue(FragmentsProvider(this, 0))

    private val empty by typeFactory.createLazyValue(FragmentsProvider(this, 1))

    override val lazyCache: KotlinType = LazyKotlinType(typeFactory, FragmentsProvider(this, 2))

    /**
     * The root has no parent node. Any other key resolves through parent.getPackage on its parent
     * name.
     */
    override fun resolveFragmentNode(): FragmentNode? =
        if (key.fqName.isRoot) null else parent.getPackage(
            key.parent()
        )

    override fun getFragments2(): List<Any?> = fragments

    override fun isEmpty(): Boolean = empty

    override fun equals(other: Any?): Boolean {
        val provider = other as? FragmentCollectionView ?: return false
        return key == provider.key && parent == provider.parent
    }

    override fun hashCode() = 31 * parent.hashCode() + key.hashCode()

    override fun accept(visitor: FragmentVisitor, data: Any?): Any? {
        return visitor.visitFragmentCollection(this,data)
    }
}
