/*
 * Renders a remove-watermark purchase panel in Compose: a 318dp-tall box with a close icon in the
 * top-right corner and a centered column holding a title, a description and two 343x64dp buttons.
 * All behavior comes from the caller: the tap on the icon calls the given ClosableComponent's
 * close(), the first button fires onUpgradeClick, and the second fires onWatchVideoClick. The
 * second button is enabled, and shows its video icon, only when canWatchVideo is true. A separate
 * RowScope lambda with the same name draws a four-stop horizontal gradient with a centered label,
 * for use as button content.
 */
package com.telvivo.m2.ui.watermark

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.ClickDelayProvider
import com.telvivo.m2.core_ui.ext.clickableOnePerInterval
import com.telvivo.m2.ui.ClosableComponent

// Button content: gradient background with the centered remove-watermark label
val RemoveWatermarkContent: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier
            .background(
                Brush.horizontalGradient(listOf(
                    Color(0xFF019CDD), Color(0xFFCB1AC0), Color(0xFFFB2037), Color(0xFFFF9C00))
                )
            )
            .fillMaxSize(), contentAlignment = Alignment.Center) {
        // The label sits inside a Box that fills the row with the gradient, so the text is
        // centered over the whole gradient area rather than just its own width.
        Text(text = stringResource(R.string.remove_watermarks_button_message), color = Color(0xFFFAFDFF),
            fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.087.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.2.sp)
    }
}


/**
 * Holds no state of its own: what is shown depends only on canWatchVideo and string resources, and
 * every action is delegated to the callbacks or closableComponent, so recomposing with a new
 * canWatchVideo switches the second button between its two forms.
 */
@Composable
fun RemoveWatermarkContent(
    closableComponent: ClosableComponent,
    canWatchVideo: Boolean,
    onWatchVideoClick: () -> Unit,
    onUpgradeClick: () -> Unit,
) {
    // The column below has to fit in this fixed height. After the 12dp top padding and 32 + 64 + 8
    // + 64 = 168dp of spacers and buttons, 318 - 12 - 168 = 138dp is left for the title and
    // description.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(318.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Declared before the Column, so the Column is placed over it within the Box. The icon is
        // pinned top-right with 24dp end padding, regardless of the Box's TopStart default.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_tool_purchase_close),
            modifier = Modifier
                .padding(end = 24.dp)
                .align(Alignment.TopEnd)
                .clickableOnePerInterval(ClickDelayProvider.delay, null) {
                    // Closing is left entirely to the passed component. The tap goes through
                    // clickableOnePerInterval with ClickDelayProvider.delay instead of a plain
                    // clickable.
                    closableComponent.close()
                },
            contentDescription = null
        )

        // fillMaxWidth together with CenterHorizontally centers the texts and the fixed-width
        // buttons inside the TopStart-aligned Box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.purchase_first_screen_title),
                color = Color(0xFF282F36),
                fontSize = 24.sp,
                fontWeight = FontWeight.W900,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.131.sp,
                textAlign = TextAlign.Center,
                lineHeight = 28.8.sp,
            )
            Text(
                text = stringResource(R.string.purchase_first_screen_description),
                color = Color(0x99343A40),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.087.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.2.sp,
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Transparent background and a zero-width transparent border leave only the Row
            // visible. PaddingValues() replaces Button's default content padding, so the Row fills
            // the full 343x64dp.
            Button(
                modifier = Modifier
                    .width(343.dp)
                    .height(64.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(width = 0.dp, color = Color.Transparent),
                onClick = onUpgradeClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues()
            ) {
                // Three labels centered on one line with no background of their own, so they sit
                // directly on the transparent button.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(R.string.purchase_remove_watermark_title),
                        color = Color(0xFFC9C6FD),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                    )
                    // The gaps differ: 4dp between the first two labels, then 8dp before the last
                    // one.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.purchase_remove_watermark_button_pro),
                        color = Color(0xFF9288FF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.purchase_remove_watermark_button),
                        color = Color(0xFF9288FF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Same transparent styling as the upgrade button, plus enabled = canWatchVideo, so
            // when it is false, taps do not invoke onWatchVideoClick.
            Button(
                modifier = Modifier
                    .width(343.dp)
                    .height(64.dp),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(width = 0.dp, color = Color.Transparent),
                onClick = onWatchVideoClick,
                enabled = canWatchVideo,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues()
            ) {
                // This Row paints its own solid fill because the Button itself is transparent.
                // background comes before fillMaxSize in the chain, but it still covers the full
                // button, because it draws at the size the layout finally takes.
                Row(
                    modifier = Modifier
                        .background(color = Color(0xFFE7EAED))
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For example, canWatchVideo = false leaves out the icon and shows the
                    // coming-soon text in a disabled button, while true shows the video icon
                    // followed by the watch-video text.
                    if (canWatchVideo) {
                        Image(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_tool_purchase_video),
                            contentDescription = null,
                        )
                    }
                    // Color, size and weight stay the same in both states; only the string
                    // resource switches with canWatchVideo.
                    Text(
                        text = if (canWatchVideo) stringResource(R.string.purchase_watch_video) else stringResource(
                            R.string.purchase_coming_soon
                        ),
                        color = Color(0x99343A40),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.076.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.8.sp,
                    )
                }
            }
        }
    }
}
