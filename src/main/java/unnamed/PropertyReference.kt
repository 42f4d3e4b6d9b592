/*
 * Describes a readable property that is also a function returning its value.
 */
package unnamed

public interface PropertyReference<V> : PropertyInfo<V>, () -> V {
    public interface Getter<V> : PropertyInfo.Getter<V>, () -> V

    public fun get(): V

    public fun getDelegate(): Any?

    override val getter: Getter<V>
}
