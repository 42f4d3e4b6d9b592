package com.telvivo.m2.di

import com.telvivo.m2.model.category.AiRemoveToolsViewModel
import com.telvivo.m2.ui.editor.EditorActivity

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda50(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    /**
     * Any classId other than 0 runs the EditorActivity branch. Each branch casts captured to
     * its own type, so a wrong pairing throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = captured as AppContainer
                // A new factory builder is made on each invoke; nothing is cached here.
                AiRemoveToolsViewModel.FactoryBuilder(
                    appContainer.app, appContainer.resourceProvider, appContainer.toolsProvider,
                    appContainer.toolsRepository, appContainer.billingManager,
                    appContainer.remoteApplyToolsRepository, appContainer.renderersManager,
                    appContainer.sessionManager, appContainer.surfaceHolder, appContainer.dispatcherProvider,
                    appContainer.userDataRepository, appContainer.assetHelper
                )
            }
            else -> {
                (captured as EditorActivity).setNavBar()
                // setNavBar has no result, so Unit is returned to satisfy Function0<Any?>.
                Unit
            }
        }
    }
}
