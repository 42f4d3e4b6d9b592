package unnamed

/** Converts values of type [T] to and from values of type [V].  */
interface ValueConverter<T, V : PathFactory> {
    /** Returns the function that reads a [T] from a [V].  */
    fun reader(): (V) -> T

    /** Returns the function that writes a [T] as a [V].  */
    fun writer(): (T) -> V
}
