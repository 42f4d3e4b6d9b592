/*
 * Forwards every resolve call, arguments and result unchanged, to the wrapped source.
 */
package unnamed

class DelegatingSource(val delegate: SourceInterface) : SourceInterface {
    override suspend fun resolve(first: String, second: String): ResolveResult? {
        return delegate.resolve(first, second)
    }
}
