package com.telvivo.m2.model.category

class FixToolsUiStateCombiner {

    /**
     * Only isPreviewAvailable changes. The other fields are copied from oldState, and the element
     * type of previews is ignored.
     */
    suspend fun combine(
        oldState: FixToolsUiState,
        previews: List<*>
    ) = oldState.copy(
        isPreviewAvailable = previews.isNotEmpty()
    )
}
