/*
 * Returns one of four values picked by classId from the single captured object. Id 0 builds a
 * FixToolsViewModel factory builder from AppContainer dependencies. Id 1 hands a
 * TextFieldScrollerPosition to a text-field scroll helper. Id 2 reads a pager's page, and any
 * other id reads the load flag of the captured ad loader. The type of captured must match the
 * branch that classId picks.
 */
package com.telvivo.m2.di

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.`TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import com.telvivo.m2.model.category.FixToolsViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.C

/** Shared lambda body; [classId] selects which one runs on [captured]. */
class AppContainerExternalSyntheticLambda51(
    val captured: Any?,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val appContainer = captured as AppContainer
                // Thirteen AppContainer fields are passed by position, with toolsProvider before
                // resourceProvider. Any change must follow this builder's own parameter order.
                FixToolsViewModel.FactoryBuilder(
                    appContainer.app, appContainer.toolsProvider, appContainer.resourceProvider,
                    appContainer.toolsRepository, appContainer.billingManager, appContainer.sessionManager,
                    appContainer.remoteApplyToolsRepository, appContainer.adsManager,
                    appContainer.remoteConfigManager, appContainer.renderersManager,
                    appContainer.surfaceHolder, appContainer.userDataRepository, appContainer.assetHelper
                )
            }
            1 -> `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`
                .`$r8$lambda$mjO986Aqh_Bd2BPZ_1EnG7rVNkU`(captured as TextFieldScrollerPosition)
            // Returns the pager's current page index, boxed as an Int because invoke returns Any?.
            2 -> (captured as PagerState).currentPage
            else -> (captured as C).adLoader.isLoaded()
        }
    }
}
