/*
 * Declares an event callback plus resolve and release calls that take a ResolveScope.
 */
package unnamed

interface ResultCallback2 {
    fun onEvent(event: Any?)

    fun resolve(
        scope: ResolveScope,
        data: Any?
    ): ResolvedValue

    fun release(instance: ResolveScope)
}
