/*
 * Builds a flow from one of three muscles view-model states, gated by the fragment view's
 * lifecycle at STARTED, and feeds each value to a collector bound to the same fragment. The
 * fragment supplies both the state and the view lifecycle, and collect suspends its caller while
 * collection runs.
 */
package unnamed

import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment

/** Collects one of the muscles view model's flows while the fragment's view is started; [kind] picks which. */
class MusclesToolsCollector(
    private val fragment: MusclesToolsFragment,
    private val kind: Int
) {
    suspend fun collect() {
        when (kind) {
            0 -> {
                // Kind 0 routes smoothState through FlowCollectors.collectWith with a
                // CoroutineTask3, whereas the other kinds call collect on the flow directly.
                FlowCollectors.collectWith(
                    LutLoader.flowWithLifecycle(
                        fragment.musclesViewModel.smoothState,
                        fragment.viewLifecycleOwner.lifecycle,
                        LifecycleState.STARTED
                    ),
                    CoroutineTask3(
                        fragment,
                        null,
                        16
                    )
                )
            }
            // Kind 1 and the fallback share ToolStateCollector and differ only in its second
            // argument: 0 here for toneState, 1 below for muscleState.
            1 -> {
                LutLoader.flowWithLifecycle(
                    fragment.musclesViewModel.toneState,
                    fragment.viewLifecycleOwner.lifecycle,
                    LifecycleState.STARTED
                ).collect(
                    ToolStateCollector(
                        fragment,
                        0
                    )
                )
            }
            else -> {
                // Every kind other than 0 and 1, negative numbers included, collects muscleState.
                LutLoader.flowWithLifecycle(
                    fragment.musclesViewModel.muscleState,
                    fragment.viewLifecycleOwner.lifecycle,
                    LifecycleState.STARTED
                ).collect(
                    ToolStateCollector(
                        fragment,
                        1
                    )
                )
            }
        }
    }
}
