package unnamed

/**
 * Resolves a pair of strings to a result, or to null; written from its user (DelegatingSource), which
 * implements resolve by handing both strings on.
 */
interface SourceInterface {
    suspend fun resolve(first: String, second: String): ResolveResult?
}
