package unnamed

import kotlin.reflect.KCallable
import kotlin.reflect.KFunction

/** A property with its getter and its const and lateinit flags. */
interface PropertyInfo<V> : KCallable<V> {
    val getter: Getter<V>

    val isConst: Boolean

    val isLateinit: Boolean

    /**
     * Every accessor links back to its owning property through property.
     */
    interface Accessor<V> {
        val property: PropertyInfo<V>
    }

    interface Getter<V> : Accessor<V>, KFunction<V>
}
