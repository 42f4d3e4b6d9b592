/*
 * Defines three composable lambdas that each show one drawable at full width inside a full-width,
 * centered Box. They share no state and differ only in which drawable they load. Each has an
 * AnimatedVisibilityScope receiver, so it can be passed as content to AnimatedVisibility.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.telvivo.m2.R

/**
 * The receiver scope is unused in the body. It only fixes the lambda's type.
 */
val offer45Image: @Composable() (AnimatedVisibilityScope.() -> Unit) = @Composable {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center, content = {
        Image(painter = painterResource(R.drawable.so5_45), contentDescription = null, modifier = Modifier.fillMaxWidth())
    })
}

/**
 * Same layout as offer45Image, with a different drawable.
 */
val offerOffImage: @Composable() (AnimatedVisibilityScope.() -> Unit) = @Composable {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center, content = {
        Image(painter = painterResource(R.drawable.so5_off), contentDescription = null, modifier = Modifier.fillMaxWidth())
    })
}

/**
 * Same layout again. A null contentDescription marks the image as decorative.
 */
val offerSaleImage: @Composable() (AnimatedVisibilityScope.() -> Unit) = @Composable {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center, content = {
        Image(painter = painterResource(R.drawable.so5_sale), contentDescription = null, modifier = Modifier.fillMaxWidth())
    })
}
