/*
 * Declares a tool provider that checks requests and filters them asynchronously.
 */
package unnamed

interface AsyncFilter : ToolProvider {
    abstract fun accepts(request: ToolRequest): Boolean

    abstract suspend fun filterAsync(request: ToolRequest): Any?
}
