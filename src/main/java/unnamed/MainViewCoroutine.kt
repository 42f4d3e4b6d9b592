/*
 * Runs one of several view-model jobs, chosen by mode. Mode 0 collects session events, mode 1
 * resets the loading state and resubmits the toolbar's original, and modes 2 and 3 switch
 * dispatchers before running mode 1 or MasksLambda(owner, 18). Any other mode waits for the
 * session state.
 */
package unnamed

import kotlinx.coroutines.withContext

class MainViewCoroutine(val owner: MusclesToolsViewModel, val mode: Int) {
    suspend fun run() {
        when (mode) {
            0 -> {
                owner.sessionState.eventFlow().collect(EditorStateCollector(owner, 15))
                return
            }
            1 -> {
                // Reset the loading state atomically
                val flow = owner.loadingStateFlow
                // The compare-and-set loop retries until NONE replaces a value it has just read,
                // so concurrent writers cannot slip in between.
                do {
                    val value = flow.value
                } while (!flow.compareAndSet(value, LoadingState.NONE))
                val toolbarState = owner.toolbarState
                if (toolbarState != null) {
                    val resourceProvider = owner.resourceProvider
                    val original = toolbarState.original
                    resourceProvider.submit(original)
                }
                return
            }
            2 -> {
                // In CoroutineContext.plus the right-hand element replaces one with the same key,
                // so if both are dispatchers, the io one is used.
                val context = DispatcherHolder.getMain().plus(owner.dispatchers.io())
                withContext(context) {
                    val mainViewCoroutine = MainViewCoroutine(owner, 1)
                    mainViewCoroutine.run()
                }
                return
            }
            3 -> {
                val main = DispatcherHolder.getMain()
                withContext(main) {
                    val updatePreview = MasksLambda(owner, 18)
                    updatePreview.run()
                }
                return
            }
            else -> {
                owner.sessionState.await()
                return
            }
        }
    }
}
