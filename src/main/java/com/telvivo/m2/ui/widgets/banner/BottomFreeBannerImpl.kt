/*
 * Draws a full-size horizontal promo strip with a title and a one-line description on the left
 * and, on the right, a rounded image button labelled with a call-to-action string. The caller's
 * modifier is applied to the outer row and also reused as the starting modifier of every child.
 * Only the background image has a click handler that calls onClick.
 */
package com.telvivo.m2.ui.widgets.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R

@Composable
fun BottomFreeBannerImpl(modifier: Modifier, onClick: () -> Unit) {
    // Padding is uneven: 20dp at the start and 10dp elsewhere, so the text sits further from its
    // edge than the button does from the end.
    Row(
        modifier = modifier
            .background(color = Color(0xFBFDFDFD))
            .fillMaxSize()
            .padding(start = 20.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights 1, 0.25 and 0.5 sum to 1.75. After padding, the text column gets about 57%
        // of the width, the spacer about 14% and the button about 29%. On a 330dp inner width that
        // is roughly 189dp, 47dp and 94dp.
        Column(
            modifier = modifier
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.premium_banner_title),
                color = Color(0xFF282F36),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.07.sp,
                textAlign = TextAlign.Left,
                lineHeight = 20.sp
            )
            // The colour has the title's RGB with alpha 0x99, about 60%, so this line reads
            // dimmer. maxLines = 1 keeps the description to a single line, while the title may
            // wrap.
            Text(
                text = stringResource(R.string.premium_banner_description),
                color = Color(0x99282F36),
                fontSize = 11.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.05.sp,
                textAlign = TextAlign.Left,
                lineHeight = 16.sp,
                maxLines = 1
            )
        }
        Spacer(modifier = modifier.weight(0.25f))
        // The image and the label column are stacked in this Box, and the later child draws on top
        // of the earlier one.
        Box(
            modifier = modifier
                .fillMaxHeight()
                .weight(0.5f)
                .defaultMinSize(100.dp, 40.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the drawable to the Box's size without keeping its aspect
            // ratio. A null contentDescription gives accessibility services no description of the
            // image.
            Image(
                painter = painterResource(id = R.drawable.premium_banner_bg),
                contentDescription = null,
                modifier = modifier
                    .fillMaxSize()
                    .clickable(onClick = onClick)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxWidth together with TextAlign.Center centres the label across the
                // button's full width.
                Text(
                    text = stringResource(id = R.string.get_it),
                    modifier = modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color(0xFFFCFEFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.08.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}
