/*
 * Suspending request resolver that also exposes an enabled flag and nullable typed values.
 */
package unnamed

interface ValueProvider {
    suspend fun resolve(request: ValueRequest): Any

    fun isEnabled(): Boolean

    fun intValue(): Int?

    fun doubleValue(): Double?

    fun optionalFlag(): Boolean?
}
