package com.telvivo.m2.model.category

class FixToolsUiStateCombiner {

    /**
     * Only previewEnable changes. The other fields are copied from oldState, and the element
     * type of previews is ignored.
     */
    suspend fun combine(
        oldState: FixToolsUiState,
        previews: List<*>
    ) = oldState.copy(
        previewEnable = previews.isNotEmpty()
    )
}
