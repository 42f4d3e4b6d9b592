/*
 * Opens a tool category in the editor inside an async trace section that ends on every exit path.
 * It resets tool options and returns early if the category is already current. Otherwise it clears
 * editor state, switches the category, resets zoom, and checks inside a nested trace section
 * whether the category is empty. Only an empty category goes on to load. With no downloadables it
 * is either prepared or marked NoToolsState. With downloadables it waits for loadJob, runs
 * StartupTaskCoroutine on the default dispatcher, then takes a humans, faces-only or generic path.
 */
package unnamed

import android.os.Trace
import kotlinx.coroutines.withContext

public suspend fun openCategory(category: ToolCategory, viewModel: EditorViewModel) {
            val openSection = "EditorViewModel.openCategory:" + category.name
            // Each incrementAndGet gives a distinct cookie, so this begin pairs with its own end.
            val cookie = currentTimeMillis.incrementAndGet()
            Trace.beginAsyncSection(BufferUtils2.toSectionName(openSection), cookie)
            try {
                // This runs before the early return, so options are reset even when the category
                // is unchanged.
                viewModel.resetToolOptions()
                if (category == viewModel.currentCategory) {
                    return
                }
                viewModel.editorState.clear()
                viewModel.currentCategory = category
                val fragment = viewModel.rendererHolder.fragment
                if (fragment != null) {
                    fragment.resetZoom(300L)
                }
                val fetchSection = "EditorViewModel.fetchAssets:" + category.name
                val fetchCookie = currentTimeMillis.incrementAndGet()
                Trace.beginAsyncSection(BufferUtils2.toSectionName(fetchSection), fetchCookie)
                // the fetchAssets section only spans the check itself
                val categoryEmpty = try {
                    viewModel.isCategoryEmpty(category)
                } finally {
                    BufferUtils2.endTrace(fetchCookie, fetchSection)
                }
                // A category that is not empty stops here, and only empty ones are loaded.
                if (!categoryEmpty) {
                    return
                }
                val downloadables = viewModel.toolRepository.getTools(category)
                // holder starts at 0 and is shared by StartupTaskCoroutine and, on the faces path,
                // TaskCoroutine.
                val holder = Holder(0)
                if (downloadables.isEmpty()) {
                    if (viewModel.toolRepository.isSupported(category)) {
                        viewModel.prepareCategory(
                            category,
                            0,
                            CategoryPreparer(viewModel, category, 2)
                        )
                    } else {
                        val state = viewModel.assetsState
                        // The compare-and-set loop retries until its swap wins, so NoToolsState
                        // replaces whatever value concurrent writers have set.
                        do {
                            val current = state.value
                        } while (!state.compareAndSet(current, NoToolsState(category)))
                    }
                    return
                }
                // Waits for any earlier load job before starting the new one.
                viewModel.loadJob?.join()
                withContext(viewModel.dispatchers.default) {
                    StartupTaskCoroutine(category, viewModel, downloadables, holder)
                }
                // HUMANS takes priority over FACES. The faces path runs only when every entry is
                // FACES, as in [FACES, FACES], while a mix of FACES and another entry goes to the
                // generic path.
                if (downloadables.contains(Downloadable.HUMANS)) {
                    withContext(viewModel.dispatchers.main) {
                        HumansTaskCoroutine(viewModel, category)
                    }
                } else if (downloadables.isNotEmpty() && downloadables.all { it == Downloadable.FACES }) {
                    withContext(viewModel.dispatchers.main) {
                        TaskCoroutine(holder, category, viewModel)
                    }
                } else {
                    viewModel.prepareCategory(
                        category,
                        0,
                        CategoryPreparer(viewModel, category, 1)
                    )
                }
            } finally {
                // Ends the outer section on early returns and exceptions too.
                BufferUtils2.endTrace(cookie, openSection)
            }
        }
