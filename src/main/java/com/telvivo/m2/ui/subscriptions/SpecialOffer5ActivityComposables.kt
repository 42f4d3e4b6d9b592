/*
 * Holds Compose content lambdas for a special-offer screen. Three of them each center one drawable
 * at full width, and a preview lambda renders Background and SpecialOfferScreen with fixed sample
 * offers. The three image lambdas take an AnimatedVisibilityScope receiver, so they can only be
 * invoked inside an animated-visibility block, though they never use the scope themselves.
 */
package com.telvivo.m2.ui.subscriptions

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.telvivo.m2.R
import com.telvivo.m2.subscriptions.SpecialOffer
import com.telvivo.m2.subscriptions.SpecialOfferSubscriptions

/**
 * Background art. The null contentDescription makes accessibility services treat the image as
 * decorative.
 */
val specialOfferBgContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.special_offer_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Variant 0 of the offer art, with the same layout as the background; only the drawable differs.
 */
val specialOfferV0Content: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.special_offer_v0),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Variant 1, same layout again with its own drawable.
 */
val specialOfferV1Content: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.special_offer_v1),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * This lambda has no receiver, so it can run outside any animation scope. Each click handler is
 * remembered with the context as its key, so recomposition reuses the same lambda until the
 * context changes. Each click shows a short toast: the first two handlers include their argument
 * in the text, while the close and continue handlers show fixed text.
 */
val specialOfferPreviewContent: @Composable () -> Unit = {
    val context = LocalContext.current
    Background(null)
    SpecialOfferScreen(
        null,
        SpecialOfferSubscriptions(
            SpecialOffer.New("year3dtrial", "\$35.99"),
            SpecialOffer.Old("month", "\$19.99")
        ),
        remember(context) { { Toast.makeText(context, "CLICK $it", Toast.LENGTH_SHORT).show() } },
        remember(context) { { Toast.makeText(context, "CLICK $it", Toast.LENGTH_SHORT).show() } },
        remember(context) { { Toast.makeText(context, "CLICK Close", Toast.LENGTH_SHORT).show() } },
        remember(context) { { Toast.makeText(context, "CLICK Continue", Toast.LENGTH_SHORT).show() } }
    )
}
