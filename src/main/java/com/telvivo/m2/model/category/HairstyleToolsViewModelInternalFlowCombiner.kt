/*
 * Packs the user data and two boolean flags into an InternalState.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.UserData

internal class HairstyleToolsViewModelInternalFlowCombiner {

    /**
     * Both flags are Booleans, so their order matters.
     */
    operator fun invoke(
        from: UserData,
        to: Boolean,
        oneMore: Boolean
    ): HairstyleToolsViewModel.InternalState {
        return HairstyleToolsViewModel.InternalState(
            from,
            to,
            oneMore
        )
    }

}
