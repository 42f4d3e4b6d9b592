/*
 * Runs one of two lambdas chosen by classId. Id 0 builds UncropToolsViewModel's factory builder
 * from eleven AppContainer dependencies, and any other id passes a BottomSheetScaffoldState to a
 * function in BottomSheetScaffoldKt and returns its result.
 */
package com.telvivo.m2.di

import androidx.compose.material.BottomSheetScaffoldKt
import androidx.compose.material.BottomSheetScaffoldState
import com.telvivo.m2.model.category.UncropToolsViewModel

class UncropToolsFactoryLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                val container = value as AppContainer
                // The arguments match the hairstyle builder's in the same order, except that no
                // asset helper follows the remote config manager.
                UncropToolsViewModel.FactoryBuilder(
                    container.app, container.toolsProvider,
                    container.resourceProvider, container.toolsRepository,
                    container.surfaceHolder, container.remoteApplyToolsRepository,
                    container.sessionManager, container.billingManager,
                    container.userDataRepository, container.adsManager,
                    container.remoteConfigManager
                )
            }

            else -> BottomSheetScaffoldKt.`$r8$lambda$vkvfLfOLpXTP0cZYN_WusRGtcXk`(value as BottomSheetScaffoldState)
        }
}
