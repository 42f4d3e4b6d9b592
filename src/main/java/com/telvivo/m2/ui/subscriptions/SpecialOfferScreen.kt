package com.telvivo.m2.ui.subscriptions

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.telvivo.m2.R
import com.telvivo.m2.model.SpecialOfferViewModel
import com.telvivo.m2.subscriptions.SpecialOfferSubscriptions
import com.telvivo.m2.ui.welcome_tour.openPrivacyPolicy
import com.telvivo.m2.ui.welcome_tour.openTerms
import kotlinx.coroutines.launch

/**
 * The special offer screens' background: the offer art over the primary colour. With a player the
 * animated badge plays on top of it.
 */
@Composable
fun Background(player: ExoPlayer?) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.colorPrimary))
    ) {
        Image(
            painter = painterResource(id = R.drawable.special_offer_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        if (player != null) FireBadge(modifier = Modifier.fillMaxWidth(), exoPlayer = player)
    }
}

/**
 * One special offer: the offer art, the new price with the old one struck through, continue (buys
 * the new offer), close, and the policy links. Prices not loaded yet show as empty.
 */
@Composable
fun SpecialOfferScreen(
    player: ExoPlayer?,
    subscriptions: SpecialOfferSubscriptions,
    onTermsClick: (Int) -> Unit,
    onPolicyClick: (Int) -> Unit,
    onClose: () -> Unit,
    onContinue: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 72.dp, bottom = 56.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(visible = true, content = specialOfferV0Content)
            LimitedOfferBadge(modifier = Modifier.padding(horizontal = 40.dp))
            Text(
                text = with(AnnotatedString.Builder()) {
                    append(stringResource(id = R.string.legal_only_once))
                    append(" " + (subscriptions.newSubscription?.priceWithCurrency ?: "") + " ")
                    pushStyle(SpanStyle(textDecoration = TextDecoration.LineThrough))
                    append(subscriptions.oldSubscription?.priceWithCurrency ?: "")
                    toAnnotatedString()
                }
            )
            PopupContinueButton(
                modifier = Modifier.padding(horizontal = 30.dp),
                subtitle = AnnotatedString(stringResource(id = R.string.legal_limited_time_only)),
                onClick = onContinue
            )
        }
        PopupCloseButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 40.dp, end = 20.dp)
                .size(20.dp),
            onClick = onClose
        )
        PolicyText(priceText = "", onTermsClick = onTermsClick, onPolicyClick = onPolicyClick)
    }
}

/**
 * The content of the special offer screens 3 to 5: the offer of the view model's state; close goes
 * through the screen's back handling, continue buys the new offer.
 */
@Composable
fun SpecialOfferActivityContent(activity: ComponentActivity, viewModel: SpecialOfferViewModel) {
    Background(null)
    SpecialOfferScreen(
        null,
        viewModel.specialOfferScreenState.collectAsState().value,
        { openTerms(activity) },
        { activity.lifecycleScope.launch { openPrivacyPolicy(activity) } },
        { activity.onBackPressedDispatcher.onBackPressed() },
        { viewModel.specialOfferManager.makePurchase(activity) }
    )
}
