/*
 * Wraps a non-null model as a ready state, printed as Ready(model=...).
 */
package unnamed

data class ReadyState3<M : Any>(val model: M) : ReadyStateMarker {
    override fun toString(): String = "Ready(model=$model)"
}
