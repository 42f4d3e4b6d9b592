/*
 * Feeds the fragment's view-model state into the UI by collecting two flows. Each flow goes into a
 * MainToolsStateCollector built with index 0 or 1. Each repeat method runs the matching collect
 * call inside LutLoader.repeatOnLifecycle at CREATED.
 */
package unnamed

import com.telvivo.m2.ui.editor.tools.MainToolsFragment

class MainToolsCollector(private val mainToolsFragment: MainToolsFragment) {

    suspend fun collectFirstState() {
        val collector = MainToolsStateCollector(mainToolsFragment, 0)
        val flow = mainToolsFragment.viewModel.firstStateFlow.delegate
        // The call suspends for as long as the flow keeps emitting, so nothing placed after it
        // runs until collection ends.
        flow.collect(collector)
    }

    // Restarts the collection each time the fragment reaches CREATED.
    suspend fun repeatFirstState() {
        LutLoader.repeatOnLifecycle(
            mainToolsFragment,
            LifecycleState.CREATED
        ) { collectFirstState() }
    }

    suspend fun collectSecondState() {
        val collector = MainToolsStateCollector(mainToolsFragment, 1)
        val flow = mainToolsFragment.viewModel.secondStateFlow.delegate
        flow.collect(collector)
    }

    suspend fun repeatSecondState() {
        LutLoader.repeatOnLifecycle(
            mainToolsFragment,
            LifecycleState.CREATED
        ) { collectSecondState() }
    }
}
