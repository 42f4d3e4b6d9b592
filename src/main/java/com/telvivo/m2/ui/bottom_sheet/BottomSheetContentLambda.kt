/*
 * Holds the bottom sheet's parameters in an object whose composable invoke() renders
 * BottomSheetWrapper, so the object can be called like a composable lambda.
 */
package com.telvivo.m2.ui.bottom_sheet

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.telvivo.m2.ui.ClosableComponent

/**
 * content takes a ClosableComponent receiver but is passed where a parameter is expected. Kotlin
 * accepts both function types interchangeably.
 */
internal class BottomSheetContentLambda(
    private val group: ViewGroup,
    private val view: ComposeView,
    private val color: Color,
    private val isSheetOpened: (Boolean) -> Unit,
    private val onClose: () -> Unit,
    private val content: @Composable ClosableComponent.() -> Unit
) {

    @Composable
    operator fun invoke() {
        BottomSheetWrapper(
            group = group,
            view = view,
            color = color,
            isSheetOpened = isSheetOpened,
            onClose = onClose,
            content = content
        )
    }
}
