/*
 * Shows a Material modal bottom sheet inside a ComposeView and tears it down once it closes.
 * BottomSheetWrapper opens the sheet when first composed and reports each settled open or hidden
 * value through isSheetOpened. After the sheet has been shown, any hide removes the view from its
 * group and then calls onClose. A hide can come from a drag, a back press or
 * ClosableComponent.close. BottomSheetUIWrapper supplies the rounded, colored surface with a drag
 * handle.
 */
package com.telvivo.m2.ui.bottom_sheet

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.telvivo.m2.ui.ClosableComponent
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSheetWrapper(
    group: ViewGroup,
    view: ComposeView,
    color: Color,
    isSheetOpened: (Boolean) -> Unit,
    onClose: () -> Unit,
    content: @Composable (ClosableComponent) -> Unit
) {
    // Launches from close() and from back presses run in this scope, which is tied to this
    // composition.
    val scope = rememberCoroutineScope()
    val state = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        // The sheet never settles half-expanded
        confirmValueChange = {
            it != ModalBottomSheetValue.HalfExpanded
        }
    )
    // Becomes true only after state.show() returns. The first composition already sees Hidden, and
    // without this flag the effect below would remove the view and call onClose before the sheet
    // ever appeared.
    var initialized by remember {
        mutableStateOf(false)
    }
    // Used as the effect key, so the effect restarts only when the sheet settles on a new value,
    // not during a drag.
    val currentValue = state.currentValue
    LaunchedEffect(key1 = currentValue, block = {
        when (state.currentValue) {
            ModalBottomSheetValue.Expanded, ModalBottomSheetValue.HalfExpanded -> {
                // Since HalfExpanded is refused, this in practice reports Expanded.
                isSheetOpened(true)
            }
            ModalBottomSheetValue.Hidden -> {
                // Only tear down after the sheet has been shown once
                if (initialized) {
                    group.removeView(view)
                    isSheetOpened(false)
                    onClose()
                }
            }
        }
    })
    // The Unit key makes this run once per entry into composition. show() suspends until the sheet
    // is open.
    LaunchedEffect(key1 = Unit, block = {
        state.show()
        initialized = true
    })
    // The transparent sheet background lets the clipped, colored shape below show its rounded
    // corners. The empty content means only the scrim and the sheet are drawn.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetUIWrapper(
                color = color,
                content = {
                    val component = remember(scope, state, onClose) {
                        // Remembered on scope, state and onClose, so content keeps the same
                        // component across recompositions.
                        object : ClosableComponent {
                            override fun close() {
                                scope.launch {
                                    // Once hidden, the Hidden-state effect above tears the sheet
                                    // down and runs onClose, once.
                                    state.hide()
                                }
                            }
                        }
                    }
                    content(component)
                }
            )
        },
        sheetState = state,
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
    // Enabled only while the sheet is visible, so back presses pass to other handlers once it is
    // hidden. onClose then runs from the Hidden-state effect.
    BackHandler(state.currentValue != ModalBottomSheetValue.Hidden) {
        // hide() suspends, so it is launched rather than called from the handler.
        scope.launch {
            state.hide()
        }
    }
}

/**
 * Fills the width, takes the content's height, and rounds only the top corners by 20dp.
 */
@Composable
fun BottomSheetUIWrapper(color: Color, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(color),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 25dp top padding clears the handle, which spans 15dp to 20dp from the top.
        Box(
            modifier = Modifier
                .padding(top = 25.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        // Declared after the content box, so it draws on top of it as a centered 50dp by 5dp pill.
        Divider(
            modifier = Modifier
                .padding(top = 15.dp)
                .align(Alignment.TopCenter)
                .width(50.dp)
                .clip(RoundedCornerShape(50.dp)),
            thickness = 5.dp,
            color = Color.LightGray
        )
    }
}
