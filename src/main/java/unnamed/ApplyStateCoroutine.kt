/*
 * Runs a provider through the filter after toolApplyDelay and then records that same provider on
 * the view model: applyEditor stores it as analytics, and applyTarget stores it as stateFlow.
 */
package unnamed

import kotlinx.coroutines.delay

/**
 * Применяет инструмент после задержки и запоминает его во viewModel.
 */
class ApplyStateCoroutine(
    private val filter: AsyncFilter,
    private val target: BaseToolViewModel,
) {

    suspend fun applyEditor(provider: ToolProvider) {
        delay(toolApplyDelay)
        filter.filterAsync(provider)
        target.analytics = provider
    }

    suspend fun applyTarget(provider: ToolProvider) {
        delay(toolApplyDelay)
        filter.filterAsync(provider)
        target.stateFlow = provider
    }
}
