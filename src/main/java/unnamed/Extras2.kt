/*
 * Wraps an extras map; EMPTY holds an empty map, toString prints Extras.
 */
package unnamed

data class Extras2(
    val data: Map<*, *>,
) {
    override fun toString(): String = "Extras(data=$data)"

    companion object {
        val EMPTY = Extras2(LinkedHashMap<Any?, Any?>().toMap())
    }
}
