/*
 * Draws a plan button's content inside a BoxWithConstraints: a clickable selection icon, then a
 * fixed-width row holding the title and an optional discount badge. Both the icon choice and the
 * badge depend on whether the plan is SelectedPurchasePlan.Year. The click reports the stored plan
 * through onSelect. The caller's modifier is the starting point for the icon, the row and every
 * child in the row, so whatever it carries is applied to each of them.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R
import com.telvivo.m2.subscriptions.SelectedPurchasePlan

/** Content of the plan button: selection icon, title and, for the yearly plan, a discount badge. */
class PlanButtonWithBadgeContent(
    val selected: Boolean,
    val plan: SelectedPurchasePlan,
    val modifier: Modifier,
    val interactionSource: MutableInteractionSource,
    val onSelect: (SelectedPurchasePlan) -> Unit,
    val title: String,
    val showBadge: Boolean,
    val discountText: String,
) : @Composable (BoxWithConstraintsScope) -> Unit {
  @Composable
  override operator fun invoke(scope: BoxWithConstraintsScope) {
    // Only a selected Year plan gets the selected icon. A selected plan of any other type still
    // shows the unselected icon, as does an unselected Year plan.
    val vector: ImageVector = if (selected && plan is SelectedPurchasePlan.Year) {
        ImageVector.vectorResource(R.drawable.ic_purchase_selected)
    } else {
        ImageVector.vectorResource(R.drawable.ic_purchase_unselected)
    }
    // Cached across recompositions and rebuilt when onSelect or plan changes, so the click reports
    // the current plan.
    val onClick = remember(onSelect, plan) { { onSelect.invoke(plan) } }
    // Clicks are enabled only while selected is true. indication is null, so no ripple is drawn,
    // and press events go to the caller's interaction source.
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
    // The row is 312 dp wide and fills the available height. SpaceBetween puts the title at the
    // start and the badge, when present, at the end, with children centered vertically.
    Row(
        modifier = modifier
            .fillMaxHeight()
            .width(312.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title starts 46 dp in and is 196 dp wide, so it takes up to 242 dp of the 312 dp row
        // before the badge.
        Text(
            text = title,
            modifier = modifier
                .padding(start = 46.dp)
                .width(196.dp),
            color = Color(0xFF282F36),
            fontSize = 15.sp,
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.087.sp,
            textAlign = TextAlign.Left,
            lineHeight = 19.sp
        )
        // The badge appears only when both conditions hold. A Year plan with showBadge false, or
        // any non-Year plan, shows the title alone.
        if (plan is SelectedPurchasePlan.Year && showBadge) {
            Box(
                modifier = modifier
                    .width(60.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // A 2 by 48 dp gradient image is pinned to the start edge of the 60 dp badge box,
                // inside the box's default CenterEnd alignment.
                Image(
                    painter = painterResource(R.drawable.ic_purchase_yearly_gradient),
                    contentDescription = null,
                    modifier = modifier
                        .align(Alignment.CenterStart)
                        .height(48.dp)
                        .width(2.dp)
                )
                // The discount text is drawn in blue and centered, with the same size, weight and
                // spacing as the title.
                Text(
                    text = discountText,
                    modifier = modifier
                        .width(70.dp),
                    color = Color(0xFF2191F3),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.087.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp
                )
            }
        }
    }
  }
}
