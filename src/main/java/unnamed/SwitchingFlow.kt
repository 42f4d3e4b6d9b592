/*
 * Implements one Flow whose collect behaviour is picked by an integer kind. Most kinds collect a
 * single upstream flow through a wrapping collector that carries the coordinator and a numeric
 * code. One kind re-collects its upstream while the coordinator allows retries, and three kinds
 * combine an array of flows. The state field holds the upstream: a Flow, a MappingFlow or an array
 * of flows. The coordinator field holds the object the chosen path needs. No result is kept
 * between collect calls, so each collection starts the upstream again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * All three fields are fixed at construction, but state and coordinator are only cast inside
 * collect, so a value of the wrong type for its kind fails with a ClassCastException when
 * collection starts, not when the object is built.
 */
class SwitchingFlow(
    @JvmField val kind: Int,
    @JvmField val state: Any?,
    @JvmField val coordinator: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kinds 0 to 7 and 12 to 23 wrap the collector in DelegatingCollector. Kinds 24 to 26, and
        // any kind not listed, including negative ones, use DispatchingCollector; the unlisted
        // kinds expect an ImageStateHolder coordinator. The code handed to the wrapper is not
        // always the kind: kind 3 passes 4, kind 14 passes 15 and kind 17 passes 21, so the
        // pairing must be kept as written.
        when (kind) {
            0 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    0,
                    collector,
                    coordinator as AiBeautyToolsViewModel
                ))

            // Kind 1, like kind 20, expects state to be a MappingFlow rather than a plain Flow.
            1 -> (state as MappingFlow).collect(
                DelegatingCollector(
                    1,
                    collector,
                    coordinator as Identifier
                ))

            2 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    2,
                    collector,
                    coordinator as MaskEditorViewModel
                ))

            3 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    4,
                    collector,
                    coordinator as BackgroundToolsViewModel
                ))

            4 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    5,
                    collector,
                    coordinator as BeautifyToolsViewModel
                ))

            5 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    6,
                    collector,
                    coordinator as EyesToolsViewModel
                ))

            6 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    7,
                    collector,
                    coordinator as FiltersToolsViewModel
                ))

            7 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    8,
                    collector,
                    coordinator as FixToolsViewModel
                ))

            // Collects the upstream, then asks the coordinator whether to try again each time the
            // attempt yields a non-null result.
            8 -> {
                // Counts repeated attempts only, so shouldRetry sees 0 for the first non-null
                // result.
                var retries = 0L
                var pending = vz6.j(state as Flow<Any?>, collector)
                while (true) {
                    // A null result ends collection normally; a non-null one is used as a
                    // Throwable below.
                    val issueS = pending ?: return
                    // Example: if shouldRetry accepts at count 0 and refuses at count 1, the
                    // upstream is collected twice and the second result is thrown.
                    if (!(coordinator as UnfinishedWorkCheck).shouldRetry(collector, issueS, retries)) {
                        throw issueS
                    }
                    retries += 1
                    pending = vz6.j(state as Flow<Any?>, collector)
                }
            }

            // Kinds 9, 10 and 11 share one combining path over an array of flows. They differ only
            // in the coordinator type and the number (1, 2 or 3) passed to FlowContinuation2.
            9 -> {
                val flows = state as Array<Flow<Any?>>
                ColorFilter.collectCombined(
                    DispatcherProvider2.arrayFactory,
                    FlowContinuation2(null, coordinator as ComposeLambda4, 1),
                    collector,
                    flows
                )
            }

            10 -> {
                val flows = state as Array<Flow<Any?>>
                ColorFilter.collectCombined(
                    DispatcherProvider2.arrayFactory,
                    FlowContinuation2(null, coordinator as ComposeLambda5, 2),
                    collector,
                    flows
                )
            }

            11 -> {
                val flows = state as Array<Flow<Any?>>
                ColorFilter.collectCombined(
                    DispatcherProvider2.arrayFactory,
                    FlowContinuation2(null, coordinator as SuspendTransform, 3),
                    collector,
                    flows
                )
            }

            12 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    12,
                    collector,
                    coordinator as HairColorToolsViewModel
                ))

            13 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    13,
                    collector,
                    coordinator as HairstyleToolsViewModel
                ))

            14 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    15,
                    collector,
                    coordinator as MakeupToolsViewModel
                ))

            // Here the coordinator is a string array rather than a view model.
            15 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    16,
                    collector,
                    coordinator as Array<String>
                ))

            16 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    17,
                    collector,
                    coordinator as MusclesToolsViewModel
                ))

            17 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    21,
                    collector,
                    coordinator as CoroutineChecks
                ))

            18 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    23,
                    collector,
                    coordinator as ReshapeToolsViewModel
                ))

            19 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    24,
                    collector,
                    coordinator as RetouchToolsViewModel
                ))

            20 -> (state as MappingFlow).collect(
                DelegatingCollector(
                    26,
                    collector,
                    coordinator as MappedFlowHandler
                ))

            21 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    27,
                    collector,
                    coordinator as PurchaseFlowController
                ))

            22 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    28,
                    collector,
                    coordinator as SculptToolsViewModel
                ))

            23 -> (state as Flow<Any?>).collect(
                DelegatingCollector(
                    29,
                    collector,
                    coordinator as ShapeToolsViewModel
                ))

            // Kinds 24, 25 and 26 pass the codes 0, 1 and 4 to DispatchingCollector.
            24 -> (state as Flow<Any?>).collect(
                DispatchingCollector(
                    0,
                    collector,
                    coordinator as DispatchTarget
                ))

            25 -> (state as Flow<Any?>).collect(
                DispatchingCollector(
                    1,
                    collector,
                    coordinator as DispatchReceiver
                ))

            26 -> (state as Flow<Any?>).collect(
                DispatchingCollector(
                    4,
                    collector,
                    coordinator as ShopPresenter
                ))

            else -> (state as Flow<Any?>).collect(
                DispatchingCollector(
                    5,
                    collector,
                    coordinator as ImageStateHolder
                ))
        }
    }
}
