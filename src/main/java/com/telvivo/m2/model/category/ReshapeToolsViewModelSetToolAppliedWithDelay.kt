/*
 * If an effect manager exists, hides its freeze mask and redraws. Then, after a 50 ms pause, it
 * marks the tools as applied.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.items.ApplyToolsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun ReshapeToolsViewModel.setToolAppliedWithDelay() {
    effectManager?.let {
        it.effectDrawer.isFreezeMaskVisible = false
        it.mainEffectManager.draw()
    }
    delay(50L)
    applyToolsFlow.update {
        ApplyToolsState.ToolsApplied
    }
}
