/*
 * Builds the subscriptions paywall screen as layers drawn inside a caller's
 * BoxWithConstraintsScope. The layers are a cropped header image fading into the primary color, a
 * back button, the centered comic with the app name, the year and month plan items, a trial switch
 * row and a legal footer. SubscriptionsBoxContent takes every display value, selection flag and
 * callback up front and keeps no selection state of its own. Taps leave only through onBackClick,
 * onPlanSelected, onTrialClick, onTermsClick and onPrivacyClick, so the caller must supply new
 * values for the screen to change. The lower layers each fill the box and push their content
 * against the bottom edge with fixed bottom padding, which keeps them apart.
 */
package com.telvivo.m2.ui.subscriptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R
import com.telvivo.m2.subscriptions.SelectedPurchasePlan
import com.telvivo.m2.subscriptions.SubscriptionsScreenState
import com.telvivo.m2.ui.welcome_tour.AutoSizeClickableText
import com.telvivo.m2.ui.welcome_tour.AutoSizeText

/**
 * Most children chain onto the same modifier passed in here, so anything set on it by the caller
 * is applied to nearly every layer, not just the outer one.
 */
internal class SubscriptionsBoxContent(
    val modifier: Modifier,
    val onBackClick : () -> Unit,
    val state: SubscriptionsScreenState,
    val selectedPlan : SelectedPurchasePlan,
    val onPlanSelected: (SelectedPurchasePlan) -> Unit,
    val yearTitle : String,
    val yearSelected: Boolean,
    val yearBasePlanTitle: String,
    val monthSelected: Boolean,
    val monthTitle : String,
    val trialEnabled : Boolean,
    val onTrialClick: () -> Unit,
    val onTermsClick: (Int) -> Unit,
    val onPrivacyClick: (Int) -> Unit,

    ) {

    /**
     * The trial label, the switch image, its end padding and the sub lead text all read the trial
     * state through this method, so they always agree with trialEnabled.
     */
    private fun trialSelected() = trialEnabled

    /**
     * Declared as invoke so a caller can write content(this) inside its own BoxWithConstraints.
     * The block runs with the scope as receiver, which is what makes align and the
     * constraint-based sizing below available.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) = with(scope) {
        // Takes 37.4% of the available height. For example, on an 800dp tall box the header image
        // is about 299dp, cropped to fill that band.
        Image(
            painter = painterResource(id = R.drawable.ic_subs_background),
            contentDescription = null,
            modifier = modifier
                .fillMaxHeight(0.374f),
            contentScale = ContentScale.Crop
        )
        // The gradient stops are fractions of this full-size box: fully transparent primary at 10%
        // of the height, reaching opaque primary at 37.4%. That is where the header image ends, so
        // the image fades into the background. On an 800dp box that runs from 80dp to about 299dp.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        0.1f to colorResource(id = R.color.colorPrimary).copy(alpha = 0f),
                        0.374f to colorResource(id = R.color.colorPrimary)
                    )
                )
                .align(Alignment.BottomEnd)
        )
        //close button
        Box(
            modifier = modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(72.dp),
            contentAlignment = Alignment.CenterStart

        ) {
            // Remembered so the same source survives recomposition. Together with indication =
            // null, the back arrow reacts to taps without drawing a ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_welcome_tour_back),
                contentDescription = null,
                modifier = modifier
                    .padding(start = 16.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onBackClick
                    )
            )
        }
        // Draws the comic and app name in the middle of the screen, independent of the
        // bottom-anchored plan, trial and legal layers below.
        Column(
            modifier = modifier
                .align(Alignment.Center)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pushes the comic down by the same 37.4% of the height that the header image covers,
            // so the comic starts below the header band.
            Spacer(
                modifier = modifier.fillMaxHeight(0.374f)
            )
            //the comic book image
            Image(
                painter = painterResource(id = R.drawable.ic_subs_comic),
                contentDescription = null
            )
            Spacer(modifier = modifier.height(10.dp))
            val appName = stringResource(R.string.app_name)
            Text(
                text = appName,
                color = Color(0xFF8C8F91),
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                letterSpacing = 0.087.sp,
                textAlign = TextAlign.Start,
                lineHeight = 19.sp
            )
            // 356dp equals the plan block's 228dp bottom padding plus its 128dp height. This
            // reserves room so the centered comic and title sit above the plans.
            Spacer(modifier = modifier.height(356.dp))
        }

        // Arrangement.Bottom with 228dp bottom padding places the 128dp plan block so that its
        // bottom edge is 228dp above the navigation bar and its top is 356dp above it. This is
        // just above the trial row, which ends 160dp above the bar.
        Column(
            modifier = modifier
                .fillMaxSize()
                .width(312.dp)
                .navigationBarsPadding()
                .padding(bottom = 228.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            //both subscription plans
            Column(
                modifier = modifier.height(128.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Each plan gets its own source, so pressing one item does not report a press on
                // the other.
                val yearInteractionSource = remember { MutableInteractionSource() }
                val monthInteractionSource = remember { MutableInteractionSource() }

                // The year item is fixed at 64dp, half of the 128dp block, leaving the other half
                // for the month item below it.
                BoxWithConstraints(
                    //first we have the year plan item
                    modifier = modifier
                        .height(64.dp)
                ){
                    // The year item is passed as disabled whenever the state has no year
                    // subscription, that is, while it is null.
                    val enabledYear = state.yearSubscription != null
                    yearPlanContent(
                        enabled = enabledYear,
                        selectedPlan = selectedPlan,
                        modifier = modifier,
                        interactionSource = yearInteractionSource,
                        onPlanSelected = onPlanSelected,
                        planTitle = yearTitle,
                        planSelected = yearSelected,
                        basePlanTitle = yearBasePlanTitle
                    )
                }
                //now the month plan item
                //Container with the second item
                BoxWithConstraints{
                    // Same rule as the year item: no month subscription in the state means the
                    // month item is passed as disabled.
                    val enabledMonth = state.monthSubscription != null
                    monthPlanContent(
                        enabled = enabledMonth,
                        monthSelected = monthSelected,
                        modifier = modifier,
                        interactionSource = monthInteractionSource,
                        onPlanSelected = onPlanSelected,
                        planTitle = monthTitle

                    )

                }
            }

        }

        //CTA with the trial switch button
        Column(
            modifier = modifier.fillMaxSize().width(312.dp).navigationBarsPadding().padding(bottom = 160.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            //CTA item with Enable switch button
            Row(
                modifier = modifier.width(312.dp).height(64.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                // While the trial is off the row offers to enable it, and once it is on the row
                // offers to disable it.
                val label = if(!trialSelected())
                    stringResource(R.string.subscriptions_enable_trial_button)
                else
                    stringResource(R.string.subscriptions_disable_trial_button)
                // The label is dark only when the year plan is selected and grey otherwise,
                // matching the rule below that lets the switch be tapped only for the year plan.
                val textColor = if(selectedPlan is SelectedPurchasePlan.Year)
                    Color(0xFF282F36) else Color(0xFFCDCDCD)
                // Uses a fresh Modifier rather than the shared one. weight(1f) lets the label take
                // all the width the switch image leaves in the row.
                AutoSizeText(
                    text = label,
                    modifier = Modifier.padding(start = 16.dp).weight(1f),
                    fontSize = 16.sp,
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.W500,
                    fontSizeLarge = 24.sp,
                    letterSpacing = 0.09.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 6.sp,
                    color = textColor
                )
                val interactionSource = remember { MutableInteractionSource() }
                // The switch image, not a Material switch, shows the on or off state, and it is
                // chosen from the same trial flag as the label.
                val switchResource = if(trialSelected())
                    ImageVector.vectorResource(id = R.drawable.ic_trial_switch_on)
                else
                    ImageVector.vectorResource(id = R.drawable.ic_trial_switch_off)
                // The end inset shrinks from 16dp to 8dp when the switch shows its on image.
                val paddingEnd = if(trialSelected()) 8.dp else 16.dp
                // The tap is ignored unless two conditions both hold: the year plan is selected
                // and the state's enableTrialSwitch is true. Otherwise the image stays visible but
                // does nothing.
                Image(
                    imageVector = switchResource,
                    contentDescription = null,
                    modifier = modifier
                        .padding(end = paddingEnd)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = (selectedPlan is SelectedPurchasePlan.Year) && state.enableTrialSwitch,
                            onClick = onTrialClick
                        )
                )
            }
        }

        //Sub lead text, disclaimer, then T&C and Privacy Policy links
        Column(
            modifier = modifier.fillMaxSize().navigationBarsPadding().padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            //sub lead text
            Box(
                modifier = modifier.fillMaxWidth().height(18.dp),
                contentAlignment = Alignment.Center
            ){
                //yearly price spread over 3 months, shown only with the trial selected
                if(trialSelected()){
                    // The year subscription's price string goes into the format resource together
                    // with the number 3. The resource decides how the two values appear in the
                    // text.
                    val subLeadText = state.yearSubscription.priceWithCurrency
                    val subLead = stringResource(
                        R.string.subscriptions_sub_lead_trial_text_format, 3, subLeadText)
                    Text(
                        text = subLead,
                        color = Color(0xFF85898C),
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.W400,
                        fontSize = 12.sp,
                        letterSpacing = 0.065.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                }

            }
            //disclaimer
            Box(
                modifier = modifier.fillMaxWidth().height(18.dp),
                contentAlignment = Alignment.Center
            ){
                // The disclaimer sits in its own fixed 18dp box, directly under the equally tall
                // sub lead box. The sub lead box keeps its height even when it is empty, so the
                // disclaimer does not move when the trial is toggled.
                val fuckup = stringResource(R.string.subscriptions_fuckup_disclaimer)
                Text(
                    text = fuckup,
                    modifier = modifier.padding(bottom = 0.dp),
                    color = Color(0xFF85898C),
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.W400,
                    fontSize = 11.sp,
                    letterSpacing = 0.065.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }

            //2 links: T&C and Privacy Policy
            Row(
                modifier = modifier.height(28.dp).padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ){
                // One span style is shared by both links, giving them the same grey, underlined
                // 10sp look.
                val linkStyle = SpanStyle(color = Color(0x99343A40),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.05.sp,
                    textDecoration = TextDecoration.Underline
                )
                //Terms
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterEnd
                ){
                    // A new builder is made for each link. The style covers the whole string from
                    // 0 to its length, so the full link text is underlined.
                    val builder = AnnotatedString.Builder()
                    val terms = stringResource(R.string.welcome_tour_terms_info_text_link)
                    builder.append(terms)
                    builder.addStyle(linkStyle, 0, terms.length)
                    // Forwards the Int it receives from AutoSizeClickableText straight to
                    // onTermsClick, unchanged.
                    AutoSizeClickableText(
                        text = builder.toAnnotatedString(),
                        fontSize = 20.sp,
                        onClick = {onTermsClick(it)},
                        lineHeight = 6.sp
                    )

                }
                // Fixed 10dp gap between the two links, which sit side by side in a row starting
                // at its start edge.
                Spacer(modifier = modifier.width(10.dp))
                //Privacy Policy
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart
                ){
                    // Built the same way as the terms link, with its own builder and the same
                    // full-length style.
                    val builder = AnnotatedString.Builder()
                    val cancel = stringResource(R.string.welcome_tour_privacy_info_text_link)
                    builder.append(cancel)
                    builder.addStyle(linkStyle, 0, cancel.length)
                    // Forwards the Int from AutoSizeClickableText straight to onPrivacyClick,
                    // unchanged.
                    AutoSizeClickableText(
                        text = builder.toAnnotatedString(),
                        fontSize = 20.sp,
                        onClick = {onPrivacyClick(it)},
                        lineHeight = 6.sp
                    )

                }

            }
        }

    }


}
