package com.telvivo.m2.ui.watermark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R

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
        // The text color has the same value as secondaryBackgroundLight. The 19.2sp line height is
        // 1.2 × 16sp font size.
        Text(text = stringResource(R.string.remove_watermarks_button_message), color = Color(0xFFFAFDFF),
            fontSize = 16.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.087.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.2.sp)
    }
}
