/*
 * Draws the plan button's content inside a BoxWithConstraints: a clickable selection icon and a
 * styled title. The icon is chosen from two flags, and clicks are reported through the stored
 * onSelect callback. The caller's modifier is the base for both the icon and the title, so
 * anything it carries applies to each of them.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R

/** Content of the plan button: selection icon and title. */
class PlanButtonContent(
    val selected: Boolean,
    val highlighted: Boolean,
    val modifier: Modifier,
    val interactionSource: MutableInteractionSource,
    val onSelect: (String) -> Unit,
    val title: String,
) : @Composable (BoxWithConstraintsScope) -> Unit {
  @Composable
  override operator fun invoke(scope: BoxWithConstraintsScope) {
    // The selected icon appears only when both flags are true. For example, selected true with
    // highlighted false still shows the unselected icon.
    val vector: ImageVector = if (selected && highlighted) {
        ImageVector.vectorResource(R.drawable.ic_purchase_selected)
    } else {
        ImageVector.vectorResource(R.drawable.ic_purchase_unselected)
    }
    // The click lambda is remembered and rebuilt only when onSelect changes, so clickable gets the
    // same instance across recompositions. It always reports an empty string rather than a plan.
    val onClick = remember(onSelect) { { onSelect.invoke("") } }
    // Clicks are enabled only while selected is true. Press events go to the caller's interaction
    // source, and indication is null, so no ripple is drawn.
    Image(
        imageVector = vector,
        contentDescription = null,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = selected,
            onClick = onClick
        )
    )
    // with(scope) brings BoxScope's align into reach. The title sits 46 dp in from the start edge
    // and is centered vertically against that start side.
    Text(
        text = title,
        modifier = with(scope) {
            modifier
                .padding(start = 46.dp)
                .align(Alignment.CenterStart)
        },
        color = Color(0xFF282F36),
        fontSize = 15.sp,
        fontWeight = FontWeight.W700,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.087.sp,
        textAlign = TextAlign.Left,
        lineHeight = 19.sp
    )
  }
}
