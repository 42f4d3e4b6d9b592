package com.telvivo.m2.model.category

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j

/**
 * @brief Forwards an inline install outcome to the wrapped callback.
 */
class InlineInstallOutcomeForwarder(
    private val onOutcome: Function1<j, Unit>,
) : Function1<j, Unit> {
    override fun invoke(outcome: j) {
        onOutcome(outcome)
    }
}
