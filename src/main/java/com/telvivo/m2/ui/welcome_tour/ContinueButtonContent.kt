/*
 * Draws the continue button of a welcome tour page as a drawable picked by page type, with a bold
 * label over it only on SS_SCREEN. Instances are ColumnScope composable lambdas, so Compose calls
 * invoke with the column as receiver. The tap handler comes from continueClickAction and is cached
 * across recompositions, while the trial flag, day count and plan name only shape the label.
 */
package com.telvivo.m2.ui.welcome_tour

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.telvivo.m2.core_ui.ext.clickableOnePerInterval
import com.telvivo.m2.model.enums.WelcomeTourPageType

class ContinueButtonContent(
    private val type: WelcomeTourPageType,
    private val onContinue: (WelcomeTourPageType, Boolean) -> Unit,
    private val trialEnabled: Boolean,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val hasFreeTrial: Boolean,
    private val daysLeft: Int,
    private val planName: String
): (@Composable ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope)  {
        // The cached handler is rebuilt only when one of these five inputs changes; hasFreeTrial,
        // daysLeft and planName are not keys because only the label uses them.
        val clickAction = remember(type, onContinue, trialEnabled, onFirstAction, onSecondAction) {
            continueClickAction(
                type = type,
                onContinue = onContinue,
                trialEnabled = trialEnabled,
                onFirstAction = onFirstAction,
                onSecondAction = onSecondAction
            )
        }

        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // This has no else branch, so a new page type will not compile until it gets a
            // drawable here.
            val drawable = when (type) {
                WelcomeTourPageType.FS_SCREEN -> R.drawable.ic_continue
                WelcomeTourPageType.SS_SCREEN -> R.drawable.ic_continue_long
                WelcomeTourPageType.TS_SCREEN -> R.drawable.ic_got_it
            }

            Image(
                imageVector = ImageVector.vectorResource(id = drawable),
                contentDescription = null,
                modifier = Modifier.clickableOnePerInterval(onClick = clickAction)
            )

            // Every page other than SS_SCREEN gets an empty string, so its Text draws no
            // characters.
            val text = when (type) {
                // Example: hasFreeTrial true and daysLeft 0 gives start_free_trial_second, and
                // daysLeft 5 (or any non-zero value) gives start_free_trial_third with planName
                // filled in. hasFreeTrial false gives subscribe whatever daysLeft is.
                WelcomeTourPageType.SS_SCREEN -> {
                    if (hasFreeTrial) {
                        if (daysLeft == 0) {
                            stringResource(id = R.string.start_free_trial_second)
                        } else {
                            stringResource(id = R.string.start_free_trial_third, planName)
                        }
                    } else {
                        stringResource(id = R.string.subscribe)
                    }
                }
                else -> ""
            }

            // It comes after the image in the same Box, so it draws on top of it, centred
            // vertically at the start edge with a 15 dp inset.
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(15.dp),
                color = Color(0xFFFCFEFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
                letterSpacing = 0.087.sp,
                textAlign = TextAlign.Left,
                lineHeight = 19.sp
            )
        }
    }
}
