/*
 * Wraps a KProperty that is built on first use and forwards every overridden member to it,
 * including equals, hashCode and toString. The wrapper therefore reports the resolved property's
 * name, type, flags and visibility. Calling any of these members triggers resolution.
 */
package unnamed

import kotlin.reflect.KParameter
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVisibility

internal abstract class LazyCallable(
    function: () -> KProperty<Any?>,
) : KProperty<Any?> {
    /**
     * PUBLICATION mode lets several threads run the factory at once, but only the first stored
     * result is kept and returned to all of them, so the factory must tolerate running more than
     * once.
     */
    private val target = lazy(LazyThreadSafetyMode.PUBLICATION, function)

    fun resolve(): KProperty<Any?> = target.value

    final override fun call(vararg args: Any?): Any? = resolve().call(*args)

    final override fun callBy(args: Map<KParameter, Any?>): Any? = resolve().callBy(args)

    final override val annotations: List<Annotation> get() = resolve().annotations

    /**
     * Equality and hashCode both come from the resolved property, which keeps them consistent with
     * each other.
     */
    final override fun equals(other: Any?): Boolean = resolve().equals(other)

    final override val name: String get() = resolve().name

    final override val parameters: List<KParameter> get() = resolve().parameters

    final override val returnType: KType get() = resolve().returnType

    final override val typeParameters: List<KTypeParameter> get() = resolve().typeParameters

    final override val visibility: KVisibility? get() = resolve().visibility

    final override fun hashCode(): Int = resolve().hashCode()

    final override val isAbstract: Boolean get() = resolve().isAbstract

    final override val isConst: Boolean get() = resolve().isConst

    final override val isFinal: Boolean get() = resolve().isFinal

    final override val isLateinit: Boolean get() = resolve().isLateinit

    final override val isOpen: Boolean get() = resolve().isOpen

    final override val isSuspend: Boolean get() = resolve().isSuspend

    final override fun toString(): String = resolve().toString()
}
