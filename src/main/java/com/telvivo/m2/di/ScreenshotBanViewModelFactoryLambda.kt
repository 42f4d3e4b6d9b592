package com.telvivo.m2.di

import androidx.compose.material.BottomSheetState
import androidx.compose.ui.unit.Density
import com.telvivo.m2.model.ScreenshotBanViewModel

/**
 * classId 0 expects an AppContainer and builds the screenshot-ban factory; any other id expects
 * value to be a Density.
 */
class ScreenshotBanViewModelFactoryLambda(
    private val value: Any,
    private val classId: Int
) : () -> Any? {
    // classId picks which of the lambdas sharing this class runs
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                val container = value as AppContainer
                ScreenshotBanViewModel.FactoryBuilder(
                    container
                        .screenshotSubscriptionManager
                )
            }

            else -> BottomSheetState.`$r8$lambda$nHEMZEWhOtXIFI1euzB__h0gOto`(value as Density)
        }
}
