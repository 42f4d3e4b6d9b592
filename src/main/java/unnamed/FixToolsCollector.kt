/*
 * Runs one of three fragment jobs, chosen by kind. Kind 0 forwards uiState and kind 1 forwards
 * effects to a MultiCaseSuspendLambda of the same kind, each collected only while the view
 * lifecycle is at least STARTED. Any other kind resets the face state after a delay.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import com.telvivo.m2.ui.editor.tools.FixToolsFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class FixToolsCollector(
    private val fragment: FixToolsFragment,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                this.fragment.viewModel.uiState
                    .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect(
                        MultiCaseSuspendLambda(this.fragment, 0),
                    )
            }

            1 -> {
                this.fragment.viewModel.effects
                    .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect(
                        MultiCaseSuspendLambda(this.fragment, 1),
                    )
            }

            else -> {
                // After two seconds, faceState becomes NoFaceState whatever its current value.
                delay(2000L)
                this.fragment.viewModel.faceState.update { NoFaceState }
            }
        }
    }
}
