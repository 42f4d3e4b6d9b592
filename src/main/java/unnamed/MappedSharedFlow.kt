package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlin.jvm.functions.Function2

/**
 * Shares [upstream], handing each collector through a [MappingCollector] built with [transform].
 */
class MappedSharedFlow(
    val upstream: SharedFlow<Any?>,
    val transform: Function2<Any?, Any?, Any?>
) : SharedFlow<Any?> {

    /**
     * Like any SharedFlow collect, this never returns normally. Each collector gets its own
     * MappingCollector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        upstream.collect(MappingCollector(collector, transform))
    }

    /**
     * The replay cache is upstream's, with no transform applied.
     */
    override val replayCache: List<Any?>
        get() = upstream.replayCache
}
