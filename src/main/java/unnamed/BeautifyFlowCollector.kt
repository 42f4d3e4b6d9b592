/*
 * Collects one of two view-model state flows of a BeautifyToolsFragment, tied to the view
 * lifecycle with STARTED, and hands each value to a BeautifyToolsCollector.
 */
package unnamed

import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment

internal class BeautifyFlowCollector(
    val kind: Int,
    val fragment: BeautifyToolsFragment
) {
    suspend fun collect()
    {
        when(kind)
        {
            // Kind 0 reads primaryState with collector index 0; any other kind reads
            // secondaryState with index 1.
            0 -> {
                val v = ab7.w(
                    fragment.viewModel.primaryState,
                    fragment.getViewLifecycleOwner().lifecycle,
                    lw9.STARTED
                )

                v.collect(
                    BeautifyToolsCollector(fragment, 0)
                )

            }
            else -> {
                val v = ab7.w(
                    fragment.viewModel.secondaryState,
                    fragment.getViewLifecycleOwner().lifecycle,
                    lw9.STARTED
                )
                v.collect(
                    BeautifyToolsCollector(fragment, 1)
                )
            }
        }
    }
}
