package unnamed

import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment
import kotlinx.coroutines.CoroutineScope

/** Collects the view model's tools state while the view lifecycle is at least started.  */
suspend fun FiltersToolsFragment.collectViewModelState(scope: CoroutineScope) {
    // Collection pauses when the view lifecycle drops below STARTED and resumes when the view
    // starts again.
    LutLoader.flowWithLifecycle(viewModel.toolsState, viewLifecycleOwner.lifecycle, LifecycleState.STARTED)
        .collect(FiltersToolsFlowCollector(this, 0))
}

/** Collects the view model contract's effects state while the view lifecycle is at least started.  */
suspend fun FiltersToolsFragment.collectEffectsState(scope: CoroutineScope) {
    // The effects state is adapted to a Flow first, so the same lifecycle gating applies.
    LutLoader.flowWithLifecycle(
        FlowAdapters.asFlow(viewModelContract.effectsState),
        viewLifecycleOwner.lifecycle,
        LifecycleState.STARTED
    )
        .collect(FiltersToolsFlowCollector(this, 1))
}
