/*
 * Adapts each value from an upstream flow and passes the result to one downstream collector. The
 * kind value is fixed at construction and selects one of twenty numbered branches, or a default
 * branch for any other number. On each emit, the value is cast to the type its branch expects and
 * then mapped, unwrapped, filtered or rewrapped before being sent downstream. Nothing is sent when
 * a filter rejects the value. The emit path stores no state between calls. The secondary
 * constructor fixes kind to 20, which selects the default branch that builds a session config from
 * preferences.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards values to [downstream] after applying the transformation selected by [kind].
 */
class TransformingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kind 20 matches no numbered branch, so every value goes to the else branch.
     */
    constructor(downstream: FlowCollector<Any?>, store: SessionStore) : this(downstream, 20)

    /**
     * Used by kind 6 to forward every element of an inner flow. If downstream is a
     * FailedCollector, its stored cause is rethrown before anything is collected.
     */
    suspend fun emitAll(flow: Flow<Any?>) {
        if (downstream is FailedCollector) throw downstream.cause
        flow.collect(downstream)
    }

    /**
     * A value of the wrong type for the active kind throws ClassCastException from the cast,
     * before anything is emitted.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // wraps the cached page flow with start and completion handling
            0 -> {
                val cached = value as CachedPageData
                val state = cached.accumulator.state as StateHolder
                val started = StartingFlow(FlowLambda(cached, null, 17), state)
                val completing = CompletingFlow(started, com.appodeal.ads.services.ua.b(cached, null), 0)
                val source = cached.source
                downstream.emit(
                    PageFlowData(completing, source.uiChannel, source.hintChannel, CachedEventLambda(cached, 7))
                )
            }

            // second element of the pair, skipped when null
            1 -> {
                (value as Pair<*, *>).second?.let { downstream.emit(it) }
            }

            2 -> {
                // Emits true only when the status equals Ready, and false for every other status.
                downstream.emit((value as LoadStatus) == Ready)
            }

            // unwraps the stored value, rethrowing read failures
            3 -> {
                val result = value as Value<*>
                if (result !is FailureResult) {
                    when (result) {
                        is ValueHolder -> downstream.emit(result.content)
                        is LoadingState, is UnspecifiedSize, is IntValueHolder ->
                            error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    throw result.error
                }
            }

            4 -> {
                // Kinds 4 and 12 act as a filter: true passes through unchanged and false is
                // dropped.
                if (value as Boolean) downstream.emit(value)
            }

            5 -> {
                downstream.emit((value as Selection).entry.details)
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                emitAll(value as Flow<Any?>)
            }

            7 -> {
                // A null is dropped and any non-null value passes through as it is.
                if (value != null) downstream.emit(value)
            }

            // last stored position, 0 when absent
            8 -> {
                // If the key is absent or mapped to null, the position is 0, so a map without the
                // key yields LastPosition(0). A non-Int value under the key throws
                // ClassCastException.
                val position = (value as PreferenceMap)[GalleryImageSource.LAST_POS_KEY] as Int? ?: 0
                downstream.emit(LastPosition(position))
            }

            9 -> {
                downstream.emit((value as GalleryState).newPressedCategories)
            }

            // transforms the page events and drops the cached event
            10 -> {
                val data = value as PageFlowData
                val transform = TransformLambda(2, 4, null)
                downstream.emit(
                    PageFlowData(
                        FlowOperator(17, data.events, transform),
                        data.uiChannel,
                        data.hintChannel,
                        SharedLambdas.NO_CACHED_EVENT
                    )
                )
            }

            11 -> {
                // Only CompletedEvent instances pass; any other value, including null, is dropped.
                if (value is CompletedEvent) downstream.emit(value)
            }

            12 -> {
                if (value as Boolean) downstream.emit(value)
            }

            13 -> {
                // Kind 13 emits only whether a pending entry exists, whereas kind 14 emits the
                // pending value itself, which may be null.
                downstream.emit((value as BillingState).pending != null)
            }

            14 -> {
                downstream.emit((value as BillingState).pending)
            }

            // passes the pair on only when its first element is true
            15 -> {
                if ((value as Pair<*, *>).first as Boolean) downstream.emit(value)
            }

            // Kind 16 applies the same filter as kind 15, and a non-Boolean first element throws
            // ClassCastException.
            16 -> {
                if ((value as Pair<*, *>).first as Boolean) downstream.emit(value)
            }

            17 -> {
                val state = value as FeatureState
                // Emits true only when both flags are true; if enabled is false, available is not
                // read.
                downstream.emit(state.enabled && state.available)
            }

            18 -> {
                downstream.emit((value as BillingState).completed != null)
            }

            19 -> {
                downstream.emit(PayloadEvent(value as Payload))
            }

            // session config read from preferences, with empty defaults
            else -> {
                // A key mapped to a value of another type throws ClassCastException instead of
                // falling back to the default.
                value as PreferenceMap
                val pit = value[PrefKeys.pitKey] as String? ?: ""
                val spTimestamp = value[PrefKeys.spTimestamp] as Long? ?: 0L
                downstream.emit(SessionConfig(PitToken(pit), spTimestamp))
            }
        }
    }
}
