package unnamed

import android.graphics.Bitmap
import android.os.Trace
import kotlinx.coroutines.CoroutineScope

/** Selects the style with the given id and scrolls the list to it. */
internal suspend fun CoroutineScope.selectStyle(
    styleId: String?,
    listState: VideoFormat,
    flags: Int,
    selectedStyleId: Property2<String?>,
    state: Property2<StyleListState>,
    turnStyleFlag: StyleSelector,
    scrollToCenterFlag: Property2<Boolean>
) {
    // A null id or the already-selected id returns early, so reselecting never scrolls again.
    if (styleId == null) return
    val id = AiOnboardingUI.fullAlpha
    if (styleId == selectedStyleId.value) return
    selectedStyleId.value = styleId

    val index = state.value.items.indexOfFirst {
        it is PresetStyleItem && it.style.id == styleId
    }
    // An id missing from the list stays stored as selected, but nothing is scrolled.
    if (index < 0) return
    turnStyleFlag.select(state.value.items[index].selection())
    scrollToCenterFlag.updateValue(true)

    // The finally clears the centering flag even if scrolling throws or is cancelled.
    try {
        listState.scrollToItemCentered(index, flags)
    } finally {
        scrollToCenterFlag.updateValue(false)
    }
}

/**
 * Runs the tool of [segment] on the default dispatcher inside an async trace section and
 * passes a non-null result to the canvas controller while the scope is still active.
 */
internal suspend fun CoroutineScope.applyTool(
    viewModel: BackgroundToolsViewModel,
    segment: EditorToolSegment
) {
    // A fresh cookie per call pairs this begin with its matching end when sections overlap.
    val cookie = TraceIds.counter.incrementAndGet()
    Trace.beginAsyncSection(BufferUtils2.traceName("BackgroundToolsViewModel.applyTool"), cookie)
    val sectionName = "BackgroundToolsViewModel.applyTool"
    try {
        val dispatcher = viewModel.featureFlags.getDefault()
        val result: Bitmap? = CoroutineLauncher.runOn(dispatcher) {
            viewModel.applySelectedTool(segment)
        }
        // The update is skipped when the tool returned null or the scope stopped meanwhile.
        if (result != null && isScopeActive()) {
            viewModel.canvasController.updateImage(result, segment.config)
        }

    } finally {
        // The section ends on every exit path, including cancellation.
        BufferUtils2.endAsyncSection(cookie, sectionName)
    }
}
