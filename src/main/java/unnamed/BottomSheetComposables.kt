/*
 * Draws a modal bottom sheet over screen content. A full-size layer holds the background content
 * and a scrim that hides the sheet when tapped, while a Surface pinned to the top centre carries
 * the sheet's column content. The Surface chains nested scrolling, anchor placement, anchored
 * dragging and an accessibility dismiss action, all driven by the dragState of the shared
 * ModalSheetState. Hide calls run in a coroutine scope bound to this composition, so they are
 * cancelled if the sheet leaves composition.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telvivo.m2.R
import kotlinx.coroutines.launch

object BottomSheetComposables {
    @Composable
    fun BottomSheet(
        content: @Composable ColumnScope.() -> Unit,
        modifier: Modifier = Modifier,
        state: ModalSheetState,
        enabled: Boolean = true,
        shape: Shape = MaterialTheme.shapes.large,
        elevation: Dp = 16.dp,
        backgroundColor: Color,
        contentColor: Color = contentColorFor(backgroundColor),
        scrimColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)
    ) {
        val coroutineScope = rememberCoroutineScope()
        val dragState = state.dragState

        Box(modifier) {
            Box(Modifier.fillMaxSize()) {
                SheetScreenContent.content()
                // The scrim counts as visible until the sheet's target becomes Hidden, so it
                // starts fading as soon as a hide begins rather than when the hide ends.
                CloseButton(
                    color = scrimColor,
                    onClick = { coroutineScope.launch { state.hide() } },
                    visible = dragState.targetValue != ModalSheetValue.Hidden
                )
            }
            // Capping the width at 640 dp keeps the sheet centred on wide screens instead of
            // spanning them.
            Surface(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .widthIn(max = 640.dp)
                    .fillMaxWidth()
                    .then(
                        if (enabled) {
                            // Remembered per dragState, so the same nested scroll connection
                            // survives recomposition. When the sheet is disabled, inner scrolling
                            // is not forwarded to it.
                            Modifier.nestedScroll(remember(dragState) { SheetNestedScrollConnection(dragState) })
                        } else {
                            Modifier
                        }
                    )
                    .then(SheetAnchorsElement(dragState, SheetAnchorsProvider(state, 9)))
                    .then(
                        AnchoredDragElement(
                            dragState.draggable,
                            enabled && dragState.currentValue != ModalSheetValue.Hidden,
                            dragState.animationTarget != null,
                            AnchoredDragDefaults.onDragStarted,
                            SheetDragStoppedAction(dragState, null)
                        )
                    )
                    .then(
                        if (enabled) {
                            Modifier.semantics {
                                dismiss {
                                    coroutineScope.launch { state.hide() }
                                    // Returning true reports the dismiss action as handled; the
                                    // hide itself completes later in the coroutine.
                                    true
                                }
                            }
                        } else {
                            Modifier
                        }
                    ),
                shape = shape,
                color = backgroundColor,
                contentColor = contentColor,
                elevation = elevation
            ) {
                Column(content = content)
            }
        }
    }

    @Composable
    fun CloseButton(
        color: Color,
        onClick: () -> Unit,
        visible: Boolean,
    ) {
        // An unspecified colour turns the scrim off entirely: nothing is drawn, and taps reach the
        // content underneath.
        if (color != Color.Unspecified) {
            // Alpha tweens between 0 and 1 whenever visible flips, so the scrim fades in and out
            // rather than snapping.
            val alpha by animateFloatAsState(
                targetValue = if (visible) 1f else 0f,
                animationSpec = tween()
            )
            LocalConfiguration.current
            val text = LocalContext.current.resources.getString(R.string.close_sheet)
            // Tap detection and click semantics exist only while visible, so a fading scrim stops
            // intercepting touches and is no longer announced as a button.
            val dismissModifier = if (visible) {
                Modifier
                    .pointerInput(onClick) { detectTapGestures { onClick() } }
                    .semantics(mergeDescendants = true) {
                        contentDescription = text
                        this.onClick {
                            onClick()
                            true
                        }
                    }
            } else {
                Modifier
            }

            Canvas(Modifier.fillMaxSize().then(dismissModifier)) {
                drawRect(color = color, alpha = alpha)
            }
        }
    }
}
