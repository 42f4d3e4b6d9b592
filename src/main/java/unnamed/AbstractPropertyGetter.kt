/*
 * Acts as the getter of a reflected property. Only the descriptor is built once, lazily; name,
 * owner, return type, parameters and type parameters are read from property() on every call.
 * Equality and hashing follow the property, so two getters of one property compare equal.
 */
package unnamed

abstract class AbstractPropertyGetter : PropertyAccessorBase(), ReflectedProperty.Getter {
    /**
     * Built on first access to descriptor() and then reused; descriptor() casts the result to
     * CallableDescriptor.
     */
    @JvmField
    val descriptorLazy: Lazy<*> = LazyFactory.create(LazyMode.PUBLICATION, ReflectionInitializer(this, 5))

    final override fun descriptor(): CallableDescriptor = descriptorLazy.value as CallableDescriptor

    final override fun owner(): OwnerInfo = property().details.owner

    /**
     * For a property named count this gives <get-count>.
     */
    final override val name: String get() = "<get-${property().details.name}>"

    final override fun equals(other: Any?) = other is AbstractPropertyGetter && property() == other.property()

    final override fun hashCode() = property().hashCode()

    final override fun toString() = "getter of ${property()}"

    final override val returnType: ReflectedType get() = property().returnType

    final override val parameters: List<ReflectedParameter> get() = property().parameters

    final override fun typeParameters(): List<ReflectedParameter> = property().typeParameters()
}
