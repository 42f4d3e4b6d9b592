/*
 * Draws a subscription offer screen in Jetpack Compose, plus a popup offer with a looping video
 * badge. SubscribeScreen picks a layout from state.ssType. The chosen variant turns
 * SubscriptionsScreenState into price strings and selection flags, then hands every tap back
 * through callbacks, so the caller owns all purchase state and must recompose with new state for a
 * highlight to change. The only state held here is popup fade and overlay visibility.
 * prepareExoPlayer builds the player that FireBadge shows through AnimatedImage and
 * createPlayerView. ButtonSS, PolicyText and BackgroundImageWithWhiteGradient are the shared
 * building blocks of both layouts.
 */
package com.telvivo.m2.ui.subscriptions

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.RepeatModeUtil.REPEAT_TOGGLE_MODE_ONE
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.telvivo.m2.R
import com.telvivo.m2.subscriptions.SelectedPurchasePlan
import com.telvivo.m2.subscriptions.Subscription
import com.telvivo.m2.subscriptions.SubscriptionsScreenState
import com.telvivo.m2.ui.welcome_tour.AutoSizeClickableText
import com.telvivo.m2.ui.welcome_tour.AutoSizeText
import com.telvivo.m2.ui.whats_new.pxToDp
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Used in three places: the background of a selected offer button, the fill of an unselected
 * SelectableCircle, and the ring in FireBadge. Changing it restyles all three at once.
 */
val weakAccentColor = Color(0xFFF3F7FB)
/**
 * Text color of the description lines in SubscribeScreenText and in the popup text.
 */
val slightlyGray = Color(0xFF282F36)

/**
 * Holds no state; it only dispatches. Type 1 and the fallback get the whole state. Types 2 to 4
 * get only the fields they read, and onTrialSwitch is not passed to them, so the trial row exists
 * only in the V1 layout.
 */
@Composable
fun SubscribeScreen(
    modifier: Modifier,
    state: SubscriptionsScreenState,
    onTrialSwitch: () -> Unit,
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
    onTermsClick: (Int) -> Unit,
    onPolicyClick: (Int) -> Unit,
    onCloseScreen: () -> Unit
) {
    // ssType selects the screen variant; 2..4 differ only in the year button layout
    when (val ssType = state.ssType) {
        1 -> {
            SubscribeScreenV1(
                modifier = modifier,
                state = state,
                onTrialSwitch = onTrialSwitch,
                onSubscriptionChange = onSubscriptionChange,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onCloseScreen = onCloseScreen
            )
        }

        2, 3, 4 -> {
            SubscribeScreenV2Content(
                modifier = modifier,
                ssType = ssType,
                monthSubscription = state.monthSubscription,
                selectedMainPurchasePlan = state.selectedMainPurchasePlan,
                yearSubscription = state.yearSubscription,
                hasInternetConnection = state.hasInternetConnection,
                onSubscriptionChange = onSubscriptionChange,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onCloseScreen = onCloseScreen
            )
        }

        else -> {
            // Any other ssType, including 0 or a negative value, lands here.
            // DefaultSubscribeScreen currently renders the same V1 layout as type 1.
            DefaultSubscribeScreen(
                modifier = modifier,
                state = state,
                onTrialSwitch = onTrialSwitch,
                onSubscriptionChange = onSubscriptionChange,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onCloseScreen = onCloseScreen
            )
        }
    }
}

/**
 * Every price string here needs both hasInternetConnection and the matching subscription. When
 * offline, the text shows ssc_offers_not_loaded even if a subscription object is present.
 */
@Composable
private fun SubscribeScreenV2Content(
    modifier: Modifier,
    ssType: Int,
    monthSubscription: Subscription?,
    selectedMainPurchasePlan: SelectedPurchasePlan?,
    yearSubscription: Subscription.Year?,
    hasInternetConnection: Boolean,
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
    onTermsClick: (Int) -> Unit,
    onPolicyClick: (Int) -> Unit,
    onCloseScreen: () -> Unit
) {
    val title = stringResource(id = R.string.ssc_title)
    val description = stringResource(id = R.string.ssc_description)

    val offersNotLoaded = stringResource(id = R.string.ssc_offers_not_loaded)
    // Built from ssc_each_year and the yearly plan's full price, not from the month subscription.
    // It feeds the YearText, not the MonthButton.
    val monthOfferText = if (hasInternetConnection && yearSubscription != null) {
        stringResource(id = R.string.ssc_each_year, yearSubscription.priceWithCurrency)
    } else offersNotLoaded

    // The yearly plan's per-month price, also only for the YearText.
    val yearMonthPriceText = if (hasInternetConnection && yearSubscription != null) {
        stringResource(id = R.string.ssc_each_month, yearSubscription.monthPriceWithCurrency)
    } else offersNotLoaded

    // Newlines become spaces so the saving fits on one line inside the year button; the V1
    // saveMessage keeps them. When offline or with no year offer this is empty rather than the
    // not-loaded text.
    val saveMessage = if (hasInternetConnection && yearSubscription != null) {
        stringResource(id = R.string.ssc_offers_save_percent, yearSubscription.savePercent)
            .replace("\n", " ")
    } else {
        ""
    }

    // The only string the MonthButton receives: the month plan's price in ssc_each_month.
    val monthMonthPriceText = if (hasInternetConnection && monthSubscription != null) {
        stringResource(id = R.string.ssc_each_month, monthSubscription.priceWithCurrency)
    } else offersNotLoaded

    // A null selection leaves both flags false, so no button is highlighted until the caller
    // stores a choice.
    val yearSelected = selectedMainPurchasePlan is SelectedPurchasePlan.Year
    val monthSelected = selectedMainPurchasePlan is SelectedPurchasePlan.Month

    // All three YearText forms get the same three strings; only the subtype differs. Any value
    // other than 2 or 3, which from SubscribeScreen means 4, gives RowWithMonthOnly.
    val yearButtonText: YearText = when (ssType) {
        2 -> YearText.FirstRowYearSecondRowMonth(monthOfferText, yearMonthPriceText, saveMessage)
        3 -> YearText.FirstRowMonthSecondRowYear(monthOfferText, yearMonthPriceText, saveMessage)
        else -> YearText.RowWithMonthOnly(monthOfferText, yearMonthPriceText, saveMessage)
    }

    // Children stack in declaration order: background, exit button, offer column, then PolicyText
    // last, so the legal links draw above everything else.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.colorPrimary)),
        contentAlignment = Alignment.TopStart
    ) {
        BackgroundImageWithWhiteGradient(
            Modifier.fillMaxSize()
        )
        // Pinned 40dp below the top in a 50dp strip. A tap calls only onCloseScreen and changes no
        // selection.
        SubscribeScreenExitButton(
            Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(top = 40.dp)
                .height(50.dp)
        ) { onCloseScreen() }
        // Bottom arrangement plus 148dp bottom padding above the navigation bar lifts the offers
        // clear of the area where PolicyText draws at the bottom of the same Box. Shrinking that
        // padding lets the buttons overlap the legal text.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 148.dp)
                .fillMaxWidth()
        ) {
            // No content description, so accessibility services treat the logo as decoration.
            Image(
                painter = painterResource(id = R.drawable.ic_f_girl_logo),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            SubscribeScreenText(
                Modifier.align(Alignment.CenterHorizontally),
                title, description
            )
            Spacer(modifier = Modifier.height(10.dp))

            // The click only reports the plan. The highlight moves once the caller updates state
            // and this recomposes with a new selectedMainPurchasePlan.
            YearButton(Modifier.align(Alignment.CenterHorizontally),
                selected = yearSelected,
                text = yearButtonText,
                startPadding = 50.dp
            ) {
                onSubscriptionChange(SelectedPurchasePlan.Year)
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Same contract as the year button: report Month and wait for new state.
            MonthButton(Modifier.align(Alignment.CenterHorizontally),
                selected = monthSelected,
                text = monthMonthPriceText,
                startPadding = 50.dp
            ) {
                onSubscriptionChange(SelectedPurchasePlan.Month)
            }
        }
        // only the single-row layout repeats the yearly price above the conditions
        val policyPriceText =
            if (yearButtonText is YearText.RowWithMonthOnly && selectedMainPurchasePlan is SelectedPurchasePlan.Year) {
                // With no year subscription the prefix is empty. Example: priceWithCurrency "9,99
                // €" with R.string.year resolving to "Year" gives "9,99 €/year\n", and the newline
                // pushes the conditions text to the next line. Lowercasing with Locale.ROOT keeps
                // the result free of locale-specific case rules.
                yearSubscription?.let {
                    it.priceWithCurrency + "/" + stringResource(id = R.string.year).lowercase(Locale.ROOT) + "\n"
                } ?: ""
            } else {
                ""
            }
        // PolicyText fills the whole Box and aligns its content to the bottom, so it has to stay a
        // direct child of this full-screen Box.
        PolicyText(
            priceText = policyPriceText,
            onTermsClick = onTermsClick,
            onPolicyClick = onPolicyClick
        )
    }
}

/**
 * Fallback for unknown screen types. It forwards everything unchanged to SubscribeScreenV1, so
 * both render identically.
 */
@Composable
fun DefaultSubscribeScreen(
    modifier: Modifier,
    state: SubscriptionsScreenState,
    onTrialSwitch: () -> Unit,
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
    onTermsClick: (Int) -> Unit,
    onPolicyClick: (Int) -> Unit,
    onCloseScreen: () -> Unit
) {
    SubscribeScreenV1(
        modifier = modifier,
        state = state,
        onTrialSwitch = onTrialSwitch,
        onSubscriptionChange = onSubscriptionChange,
        onTermsClick = onTermsClick,
        onPolicyClick = onPolicyClick,
        onCloseScreen = onCloseScreen
    )
}

/**
 * Unlike the V2 path, prices here ignore hasInternetConnection and depend only on whether the
 * subscription objects are null. All strings and flags are worked out once per composition and
 * passed flat to SubscribeScreenV1Content.
 */
@Composable
fun SubscribeScreenV1(
    modifier: Modifier = Modifier,
    state: SubscriptionsScreenState,
    onTrialSwitch: () -> Unit,
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
    onTermsClick: (Int) -> Unit,
    onPolicyClick: (Int) -> Unit,
    onCloseScreen: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxHeight()
    ) {
        val offersNotLoaded = stringResource(id = R.string.ssc_offers_not_loaded)
        val yearSubscription = state.yearSubscription
        // One string combines the yearly full price and its per-month price. A null year offer
        // shows the not-loaded text instead.
        val yearPriceText = yearSubscription?.let {
            stringResource(
                id = R.string.ssc_year_price_and_month,
                it.priceWithCurrency,
                it.monthPriceWithCurrency
            )
        } ?: offersNotLoaded
        // Empty when there is no year offer, so DiscountPart draws no saving text.
        val saveMessage = yearSubscription?.let {
            stringResource(id = R.string.ssc_offers_save_percent, it.savePercent)
        } ?: ""
        val monthPriceText = state.monthSubscription?.let {
            stringResource(id = R.string.ssc_month_price, it.priceWithCurrency)
        } ?: offersNotLoaded
        val selectedMainPurchasePlan = state.selectedMainPurchasePlan
        // A trial needs a year offer whose trialEnabled is true; a null year offer means no trial
        // row at all.
        val trialEnabled = yearSubscription != null && yearSubscription.trialEnabled
        val monthSelected = selectedMainPurchasePlan is SelectedPurchasePlan.Month
        // With trialEnabled true, a Year or null selection gives trialShown true, and a Month
        // selection gives false. The trial row still appears whenever trialEnabled is true, just
        // with an empty circle.
        val trialShown = !monthSelected && trialEnabled

        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            SubscribeScreenV1Content(
                selectedMainPurchasePlan = selectedMainPurchasePlan,
                yearPriceText = yearPriceText,
                trialEnabled = trialEnabled,
                saveMessage = saveMessage,
                monthSelected = monthSelected,
                monthPriceText = monthPriceText,
                trialShown = trialShown,
                onTrialSwitch = onTrialSwitch,
                onSubscriptionChange = onSubscriptionChange,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onCloseScreen = onCloseScreen
            )
        }
    }
}

/**
 * Stateless: every flag and string arrives precomputed, and each tap goes straight to a callback.
 */
@Composable
private fun SubscribeScreenV1Content(
    selectedMainPurchasePlan: SelectedPurchasePlan?,
    yearPriceText: String,
    trialEnabled: Boolean,
    saveMessage: String,
    monthSelected: Boolean,
    monthPriceText: String,
    trialShown: Boolean,
    onTrialSwitch: () -> Unit,
    onSubscriptionChange: (SelectedPurchasePlan) -> Unit,
    onTermsClick: (Int) -> Unit,
    onPolicyClick: (Int) -> Unit,
    onCloseScreen: () -> Unit
) {
    // Derived here from the same selection that produced monthSelected, so the two can never both
    // be true.
    val yearSelected = selectedMainPurchasePlan is SelectedPurchasePlan.Year

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.colorPrimary))
    ) {
        BackgroundImageWithWhiteGradient(Modifier.fillMaxSize())

        // exit
        SubscribeScreenExitButton(
            Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(top = 40.dp)
                .height(50.dp)
        ) { onCloseScreen() }

        // spacedBy puts 10dp between children and packs them at the bottom, above the 148dp left
        // for PolicyText.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Bottom),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 148.dp)
                .fillMaxWidth()
        ) {
            // title and description
            SubscribeScreenText(
                Modifier,
                stringResource(id = R.string.ssc_title),
                stringResource(id = R.string.ssc_description)
            )

            // year offer with its saving
            ButtonSS(
                modifier = Modifier,
                onClick = { onSubscriptionChange(SelectedPurchasePlan.Year) },
                backgroundColor = if (yearSelected) weakAccentColor else Color.Transparent
            ) {
                // Fills the 312x64dp button with 20dp side padding. The order is circle, price
                // text, then discount at the far end.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                ) {
                    SelectableCircle(Modifier, yearSelected)
                    // weight(1F) gives the text all leftover width, which pushes DiscountPart to
                    // the right edge. Without it the discount would sit right after the price.
                    PriceButtonsText(
                        Modifier
                            .padding(start = 10.dp)
                            .weight(1F),
                        text = yearPriceText,
                        selected = yearSelected
                    )
                    // fillMaxHeight lets DiscountPart size its divider as a share of the row
                    // height.
                    DiscountPart(Modifier.fillMaxHeight(), saveMessage, yearSelected)
                }
            }

            // month offer
            ButtonSS(
                modifier = Modifier,
                onClick = { onSubscriptionChange(SelectedPurchasePlan.Month) },
                backgroundColor = if (monthSelected) weakAccentColor else Color.Transparent
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp)
                ) {
                    SelectableCircle(Modifier, monthSelected)
                    // No weight here, since the month row has no discount to push to the right.
                    PriceButtonsText(
                        Modifier.padding(start = 10.dp),
                        text = monthPriceText,
                        selected = monthSelected
                    )
                }
            }

            // trial switch, only when the year offer has a trial
            if (trialEnabled) {
                // The whole row is the tap target and only calls onTrialSwitch. The circle's fill
                // comes from trialShown, so the visible toggle changes only after the caller
                // updates state.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(onClick = onTrialSwitch)
                ) {
                    SelectableCircle(Modifier, trialShown)
                }
            }
        }

        // V1 passes an empty price prefix, so only the conditions text appears above the links.
        PolicyText(
            priceText = "",
            onTermsClick = onTermsClick,
            onPolicyClick = onPolicyClick
        )
    }
}

/**
 * Fills all of its parent and draws at the bottom: conditions text first, then policy and terms
 * links in one row. Both click callbacks receive whatever Int AutoSizeClickableText reports.
 */
@Composable
fun PolicyText(
    priceText: String,
    onTermsClick: (Int) -> Unit, onPolicyClick: (Int) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .padding(bottom = 8.dp)
    ) {
        // terms and conditions text
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // priceText is joined with no separator. Callers must bring their own line break, as
            // V2 does, or pass an empty string.
            Text(
                text = priceText + stringResource(id = R.string.ssc_conditions_page_v2),
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 3.dp),
                color = Color(0xFF85898C),
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.065.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )
        }
        // 28dp high with 12dp bottom padding, which leaves 16dp for the link text.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier
                .height(28.dp)
                .padding(bottom = 12.dp),
        ) {
            Box(contentAlignment = Alignment.CenterStart) {
                AutoSizeClickableText(
                    text = with(AnnotatedString.Builder()) {
                        this.append(stringResource(id = R.string.ssc_policy))
                        addStyle(
                            SpanStyle(
                                color = Color(0x99343A40),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily.SansSerif,
                                letterSpacing = 0.05.sp,
                                textDecoration = TextDecoration.Underline
                            ),
                            0, stringResource(id = R.string.ssc_policy).length
                        )
                        toAnnotatedString()
                    },
                    fontSize = 20.sp,
                    minFontSize = 6.sp,
                    maxLines = 1, onClick = onPolicyClick
                )
            }
            // 10dp gap between the policy link and the conditions link.
            Spacer(modifier = Modifier.width(10.dp))
            Box(contentAlignment = Alignment.CenterEnd) {
                // Built the same way as the policy link but reports to onTermsClick.
                AutoSizeClickableText(
                    text = with(AnnotatedString.Builder()) {
                        this.append(stringResource(id = R.string.ssc_conditions))
                        addStyle(
                            SpanStyle(
                                color = Color(0x99343A40),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily.SansSerif,
                                letterSpacing = 0.05.sp,
                                textDecoration = TextDecoration.Underline
                            ),
                            0, stringResource(id = R.string.ssc_conditions).length
                        )
                        toAnnotatedString()
                    }, fontSize = 20.sp, minFontSize = 6.sp, maxLines = 1, onClick = onTermsClick
                )
            }
        }
    }
}

/**
 * Highlights with weakAccentColor when selected and puts the text startPadding in from the left
 * edge. Unlike the V1 rows, it has no selection circle.
 */
@Composable
fun MonthButton(
    modifier: Modifier,
    selected: Boolean,
    text: String,
    startPadding: Dp,
    onClick: () -> Unit
) {
    ButtonSS(
        modifier = modifier,
        onClick = onClick,
        backgroundColor = if (selected) weakAccentColor else Color.Transparent
    ) {

        PriceButtonsText(
            Modifier.padding(start = startPadding),
            text = text,
            selected = selected
        )
    }
}


/**
 * Shares highlight and click handling with MonthButton. The label is whatever text.toString()
 * returns for the given YearText.
 */
@Composable
fun YearButton(
    modifier: Modifier,
    selected: Boolean,
    text: YearText,
    startPadding: Dp,
    onClick: () -> Unit
) {
    ButtonSS(
        modifier = modifier,
        onClick = onClick,
        backgroundColor = if (selected) weakAccentColor else Color.Transparent
    ) {
        Text(text = text.toString())
    }
}


/**
 * Always 312x64dp, because the size is set after the caller's modifier. Clicks show no ripple
 * since indication is null, and the interaction source is remembered so it lasts across
 * recompositions. Content sits in a BoxScope aligned TopStart, so children that need centering,
 * like the V1 rows, must fill and align themselves.
 */
@Composable
fun ButtonSS(
    modifier: Modifier,
    cornerRadius: Dp = 15.dp,
    onClick: () -> Unit,
    backgroundColor: Color,
    content: @Composable (BoxScope.() -> Unit)
) {
    Box(
        modifier = modifier
            .width(312.dp)
            .height(64.dp)
            .background(color = backgroundColor, RoundedCornerShape(cornerRadius))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ), contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * A fixed 150dp box with 10dp top and bottom padding leaves 130dp. The title is anchored to the
 * top and the description to the bottom of that space.
 */
@Composable
fun SubscribeScreenText(
    modifier: Modifier,
    title: String,
    description: String
) {
    Box(
        modifier = modifier
            .height(150.dp)
            .padding(top = 10.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Arguments are positional, so their order must match AutoSizeText's parameter list; a
        // reorder there would silently swap sizes or colors.
        AutoSizeText(
            title,
            Modifier
                .align(Alignment.TopCenter)
                .padding(start = 20.dp, end = 20.dp),
            37.sp,
            30.sp,
            Color(0xFF0D1012),
            2,
            FontFamily.SansSerif,
            FontWeight.Black,
            37.sp,
            0.23.sp,
            TextAlign.Center
        )

        AutoSizeText(
            description,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 20.dp, end = 20.dp),
            16.sp,
            6.sp,
            slightlyGray,
            2,
            FontFamily.SansSerif,
            FontWeight.Medium,
            19.sp,
            0.087.sp,
            TextAlign.Center
        )
    }
}

/**
 * The icon is 80% of the strip height and square: 40x40dp in the 50dp strips used here, 16dp from
 * the left. Clipping before clickable keeps the touch feedback inside the 20dp-radius shape, which
 * on 40dp is a circle.
 */
@Composable
fun SubscribeScreenExitButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_cross_button),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp)
                .fillMaxHeight(0.8f)
                .aspectRatio(ratio = 1.0f)
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = onClick),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Fades in once when it enters composition. isVisible only seeds the remembered state, so later
 * changes to it have no effect. With the default false, alpha starts at 0 and reaches 1 over
 * 250ms; passing true skips the fade. The dim layer peaks at 50% black because alpha is multiplied
 * by 0.5.
 */
@Composable
fun SubscribeScreenV2Popup(
    modifier: Modifier,
    firstYearPrice: String,
    afterFirstYearPrice: String,
    isVisible: Boolean = false,
    player: ExoPlayer? = null,
    onClose: () -> Unit = {},
    onContinue: () -> Unit = {}
) {
    var visibleState by remember { mutableStateOf(isVisible) }
    // Keyed on Unit, so it runs once each time the popup enters composition, not on recomposition.
    LaunchedEffect(Unit) { visibleState = true }
    val alpha by animateFloatAsState(
        targetValue = if (visibleState) 1f else 0f,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        )
    )
    val clickInteractionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .background(color = Color.Black.copy(alpha = alpha * 0.5F))
            // consumes clicks on the dimmed area
            .clickable(
                interactionSource = clickInteractionSource,
                indication = null
            ) { },
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight(0.6f)
                .fillMaxWidth(0.8f)
                .widthIn(max = 300.dp)
                .heightIn(max = 450.dp)
                .graphicsLayer { this.alpha = alpha }
                .background(
                    color = colorResource(id = R.color.colorPrimary),
                    shape = RoundedCornerShape(30.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Only reports the tap. The popup does not hide itself, so the caller must remove it
            // from composition.
            PopupCloseButton(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 20.dp, end = 20.dp)
                    .size(20.dp),
                onClick = { onClose() }
            )
            // The badge and its placeholder share this modifier, so both take the same slot: 20dp
            // below the top and 45% of the card height.
            val badgeModifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 20.dp)
                .fillMaxHeight(.45f)
                .fillMaxWidth()
            // Without a player, a placeholder square fills the badge slot and no video view is
            // created.
            if (player == null) FireBadgePlaceholder(modifier = badgeModifier)
            else FireBadge(modifier = badgeModifier, exoPlayer = player)

            // Centered in the card, with 30dp bottom padding lifting it slightly above the middle.
            LimitedOfferBadge(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = 30.dp)
                    .widthIn(min = 120.dp)
                    .height(23.dp)
            )
            // 140dp top padding moves the text below the center, under the badge.
            SubscribeScreenPopupText(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 140.dp)
                    .fillMaxWidth(0.88f)
                    .heightIn(max = 145.dp)
            )
            // Example: with firstYearPrice "A" and afterFirstYearPrice "B", the text reads
            // legal_only_once, then " A" plain, then "B" struck through.
            val subtitle = with(AnnotatedString.Builder()) {
                this.append(stringResource(id = R.string.legal_only_once))
                this.append(" $firstYearPrice")
                // The style is pushed and never popped, so toAnnotatedString closes it at the end
                // of the text. Anything appended after afterFirstYearPrice would also be struck
                // through.
                this.pushStyle(
                    SpanStyle(textDecoration = TextDecoration.LineThrough)
                )
                this.append(afterFirstYearPrice)
                toAnnotatedString()
            }
            // Anchored to the bottom with 30dp padding on every side, so its width is the card
            // width minus 60dp.
            PopupContinueButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(30.dp),
                subtitle = subtitle,
                onClick = { onContinue() }
            )
        }
    }
}

/**
 * The image spans the full width at its natural aspect ratio. A gradient box drawn after it fades
 * the lower part into colorPrimary.
 */
@Composable
fun BackgroundImageWithWhiteGradient(modifier: Modifier) {
    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        Image(
            painter = painterResource(id = R.drawable.immersion_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        val colorPrimary = colorResource(id = R.color.colorPrimary)
        // Stops are fractions of the overlay's height. On an 800dp tall box the overlay is clear
        // down to 160dp, then blends until about 379dp, and below that is solid colorPrimary,
        // hiding the image.
        val gradient: Array<Pair<Float, Color>> = arrayOf(
            0.20F to colorPrimary.copy(alpha = 0F),
            0.474F to colorPrimary,
        )
        Box(
            modifier
                .fillMaxSize()
                .background(brush = Brush.verticalGradient(colorStops = gradient))
                .align(Alignment.BottomEnd)
        )
    }
}

/**
 * The default color depends on selected: colorAccent when selected, white otherwise. A caller that
 * passes its own color loses that switch. The text is one line at most 140dp wide.
 */
@Composable
fun PriceButtonsText(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    fontSize: TextUnit = 16.sp,
    weight: FontWeight = FontWeight.Medium,
    color: Color = if (selected) colorResource(id = R.color.colorAccent) else colorResource(id = R.color.white)
) {
    AutoSizeText(
        text,
        modifier.widthIn(max = 140.dp),
        fontSize,
        6.sp,
        color,
        1,
        FontFamily.SansSerif,
        weight,
        19.sp,
        0.087.sp,
        TextAlign.Left
    )
}

/**
 * A 20dp box with a 10dp corner radius, half its side, so it draws as a full circle.
 */
@Composable
fun SelectableCircle(
    modifier: Modifier,
    selected: Boolean
) {
    Box(
        modifier = modifier
            .size(20.dp)
            .background(
                color = if (selected) colorResource(id = R.color.colorAccent) else weakAccentColor,
                shape = RoundedCornerShape(10.dp)
            )
    )
}

/**
 * Title and description are centered horizontally with 15dp side padding. The Column centers them
 * vertically within the height the caller allows, up to 145dp in the popup.
 */
@Composable
fun SubscribeScreenPopupText(modifier: Modifier) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        val saveMsg = "45"
        AutoSizeText(
            stringResource(id = R.string.ssc_popup_title, saveMsg),
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 15.dp, end = 15.dp),
            30.sp,
            20.sp,
            Color.Black,
            2,
            FontFamily.SansSerif,
            FontWeight.Black,
            32.sp,
            0.023.sp,
            TextAlign.Center
        )
        AutoSizeText(
            stringResource(id = R.string.ssc_popup_description),
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 15.dp, end = 15.dp, top = 15.dp),
            16.sp,
            10.sp,
            slightlyGray,
            2,
            FontFamily.SansSerif,
            FontWeight.Normal,
            19.sp,
            0.087.sp,
            TextAlign.Center
        )
    }
}

/**
 * 75dp tall. The top box is 55% (41.25dp) with the label at its bottom, and the bottom box is 50%
 * (37.5dp) with the subtitle at its top. The two overlap by 3.75dp, which pulls the lines
 * together.
 */
@Composable
fun PopupContinueButton(
    modifier: Modifier,
    subtitle: AnnotatedString,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(75.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .background(colorResource(id = R.color.colorAccent), RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.55f),
            contentAlignment = Alignment.BottomCenter
        ) {
            Text(
                text = stringResource(id = R.string.button_continue),
                color = Color(0xFFFCFCFC),
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.5f),
            contentAlignment = Alignment.TopCenter
        ) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 5.dp),
                color = Color(0xBFDFE9ED),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.09.sp,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * The video takes the middle 50% of the height. The ring, 65% of the height and square, is
 * declared later and so draws on top. progress 1f with a track of the same color gives a solid
 * closed ring.
 */
@Composable
fun FireBadge(
    modifier: Modifier,
    exoPlayer: ExoPlayer
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        AnimatedImage(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5F),
            exoPlayer = exoPlayer
        )
        CircularProgressIndicator(
            progress = { 1f },
            modifier = Modifier
                .fillMaxHeight(0.65f)
                .aspectRatio(1f),
            color = weakAccentColor,
            strokeWidth = 8.dp,
            trackColor = weakAccentColor
        )
    }
}

/**
 * Holds the badge slot when no player exists: a square 60% of the slot height, centered.
 */
@Composable
fun FireBadgePlaceholder(
    modifier: Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight(0.6f)
                .aspectRatio(1f)
                .background(Color.Green)
        )
    }
}

/**
 * An opaque colorPrimary overlay covers the video at first. After delayMillis it fades out over
 * 250ms; with the default 100ms the video is fully uncovered about 350ms after first composition.
 * The player is passed in, not created, so its lifetime belongs to the caller.
 */
@Composable
fun AnimatedImage(
    modifier: Modifier,
    exoPlayer: ExoPlayer,
    delayMillis: Long = 100L
) {
    // the overlay starts opaque and fades out to reveal the video
    var visibleState by remember { mutableStateOf(true) }
    // Runs once when this enters composition; recomposition does not restart the delay.
    LaunchedEffect(Unit) {
        delay(delayMillis)
        visibleState = false
    }
    val alpha by animateFloatAsState(
        targetValue = if (visibleState) 1f else 0f,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        )
    )
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier,
    ) {
        // The factory runs only when the view is created and there is no update block. Passing a
        // different exoPlayer later does not rebind the existing view.
        AndroidView(
            factory = { context ->
                exoPlayer.createPlayerView(context = context)
            },
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth(Alignment.CenterHorizontally),
        )
        // Declared after the video view, so it draws over it; its alpha comes from the fade above.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(id = R.color.colorPrimary)
                        .copy(alpha = alpha)
                )
        )
    }
}

/**
 * The divider is 1px wide via pxToDp and 80% of the row height. It turns transparent when
 * unselected rather than being removed, so the row keeps the same width in both states. The saving
 * text is one line, at most 100dp wide.
 */
@Composable
fun DiscountPart(
    modifier: Modifier,
    text: String,
    selected: Boolean
) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        val dividerColor = if (selected) colorResource(id = R.color.colorAccent) else Color.Transparent
        Spacer(
            Modifier
                .padding(end = 10.dp)
                .fillMaxHeight(0.8F)
                .width(pxToDp(1))
                .background(color = dividerColor)
        )
        AutoSizeText(
            text,
            Modifier.widthIn(max = 100.dp),
            16.sp,
            1.sp,
            colorResource(id = R.color.colorAccent),
            1,
            FontFamily.SansSerif,
            FontWeight.ExtraBold,
            19.sp,
            0.087.sp,
            TextAlign.Left
        )
    }
}

/**
 * The icon is tinted gray and sized by the caller, 20dp in the popup. Clipping before clickable
 * keeps touch feedback inside the rounded shape.
 */
@Composable
fun PopupCloseButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        Image(
            painter = painterResource(id = R.drawable.ic_cross_button_scale),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = onClick),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(Color(0xFF87949F))
        )
    }
}

/**
 * Builds a PlayerView bound to this player, with playback controls hidden. The view only displays;
 * loading, looping and release stay with whoever owns the player.
 */
fun Player.createPlayerView(context: Context): PlayerView {
    return PlayerView(context).also {
        // When a video surface exists, setZOrderOnTop(true) places that surface above the window's
        // own drawing. When videoSurfaceView is null the step is skipped.
        it.videoSurfaceView?.let { (it as SurfaceView).setZOrderOnTop(true) }
        it.player = this
        it.useController = false
        it.setRepeatToggleModes(REPEAT_TOGGLE_MODE_ONE)
    }
}

/**
 * Gradient stops are fractions of the width, so the first color is solid up to 33% and then blends
 * into the second. The 15dp inner padding keeps the label off the rounded ends; the caller sets
 * the height and minimum width.
 */
@Composable
fun LimitedOfferBadge(modifier: Modifier) {
    Box(
        modifier = modifier.background(
            brush = Brush.horizontalGradient(
                colorStops = arrayOf(
                    0.330f to Color(0xD9F44931),
                    1.0f to Color(0xCCFCC004)
                )
            ), shape = RoundedCornerShape(20.dp)
        ).padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.legal_limited_time_only),
            color = Color(0xFFFCFCFC),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
            letterSpacing = 0.08.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
    }
}

/**
 * Returns a player that is already preparing and starts on its own once ready. The caller owns it
 * and, as with any ExoPlayer, must release it when done.
 */
fun prepareExoPlayer(
    context: Context
): ExoPlayer {
    return ExoPlayer.Builder(context).build().apply {
        // An android.resource URI built from the package name and the raw resource's numeric id
        // points the player at the bundled clip.
        val uri = Uri.parse("android.resource://${context.packageName}/${R.raw.fire_badge}")
        val mediaItem = MediaItem.fromUri(uri)
        setMediaItem(mediaItem)
        // REPEAT_MODE_ALL loops the single media item without end.
        repeatMode = Player.REPEAT_MODE_ALL
        playWhenReady = true
        // prepare comes last, after the media item and flags are set. With playWhenReady already
        // true, playback begins as soon as enough is buffered, with no further call.
        prepare()
    }
}
