/*
 * Adapts a Java reflection TypeVariable to the holder's type-parameter view, giving its name,
 * annotations and upper bounds. Equality and hashing both delegate to the wrapped variable.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class ReflectTypeVariable(@JvmField val typeVariable: TypeVariable<*>):
    AbstractMemberHolder(),
    AnnotationOwner,
    WildcardBoundsType {

    /**
     * Annotations can only be read when the variable is an AnnotatedElement; otherwise the
     * collection is empty.
     */
    override val annotations: Collection<FragmentConfig>
        get() = (typeVariable as? AnnotatedElement)?.declaredAnnotations?.getAnnotations() ?: emptyList()

    override fun findAnnotation(fqName: FqName): FragmentConfig? {
        return (typeVariable as? AnnotatedElement)?.declaredAnnotations?.findAnnotation(fqName)
    }

    override val name: Name get() = Name.identifier(typeVariable.name)

    override val upperBounds: Collection<ReflectKotlinType>
        get() {
            val bounds = typeVariable.bounds.map(::ReflectKotlinType)
            val singleOrNull = bounds.singleOrNull()

            // A sole bound of Object is dropped: <T> has bounds [Object] and reports none, while
            // <T extends Number> reports [Number].
            return if (singleOrNull?.reflectType == Any::class.java) emptyList() else bounds
        }

    /**
     * Two wrappers of the same variable are equal, which matches hashCode and lets them act as
     * interchangeable keys.
     */
    override fun equals(other: Any?) = other is ReflectTypeVariable && typeVariable == other.typeVariable

    override fun hashCode() = typeVariable.hashCode()

    override fun toString() = "${javaClass.name}: $typeVariable"
}
