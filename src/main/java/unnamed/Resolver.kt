package unnamed

/**
 * Produces a result for a request, and Factory creates one per source and option set.
 */
interface Resolver {
    fun resolve(request: ResolveRequest): Any?

    fun interface Factory {
        fun create(
            source: SourceData,
            options: ImageOptions
        ): Resolver
    }
}
