/*
 * Wraps a FlowCombiner with a PagingSourceState controller. It keeps the controller's snapshot and
 * its current UiState in two Property2 fields. collectFlow collects the controller's load-state
 * flow through an EditorStateCollector wrapped in a TransformingFlowCollector.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;

public final class FlowStateHolder {
    public final Flow flow;
    public final CoroutineContext coroutineContext;
    public final PagingSourceState controller;
    public final Property2 loadState;
    public final Property2 uiState;

    public FlowStateHolder(FlowCombiner combiner) {
        this.flow = combiner;
        this.coroutineContext = CoroutineDefaults.context;

        SessionUpdate first = null;
        // When the combiner is also a SharedFlow, the first entry of its replay cache, if any,
        // seeds the controller; otherwise the controller starts from null.
        if ((Object) combiner instanceof SharedFlow) {
            first = (SessionUpdate) CollectionsKt.firstOrNull(((SharedFlow) (Object) combiner).getReplayCache());
        }
        this.controller = new PagingSourceState(this, this.coroutineContext, first);

        this.loadState = androidx.compose.runtime.d.i(controller.snapshot());

        UiState initial = (UiState) controller.loadStates.flow.getValue();
        // If the load-state flow has no value yet, a UiState is built from the three parts of
        // InitialStateHolder.INITIAL plus that snapshot itself.
        if (initial == null) {
            StateSnapshot snap = InitialStateHolder.INITIAL;
            initial = new UiState(snap.first, snap.second, snap.third, snap, null);
        }
        this.uiState = androidx.compose.runtime.d.i(initial);
    }

    public final Object collectFlow(SuspendLambdaBase continuation) {
        Object result = controller.loadStates.flow.collect(
                new TransformingFlowCollector(new EditorStateCollector(this, 11), 7),
                continuation);
        // Returns COROUTINE_SUSPENDED when collection suspended, and Unit in every other case.
        CoroutineState2 suspended = CoroutineState2.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        return result == suspended ? result : Unit.INSTANCE;
    }
}
