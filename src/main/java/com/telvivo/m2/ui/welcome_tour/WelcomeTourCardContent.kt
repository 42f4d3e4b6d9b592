/*
 * Draws the welcome tour's action button as a composable lambda on a column scope, picking its
 * drawable from the current page and routing each tap by that page. On the first page, and on the
 * second for non-premium users, a tap calls scrollToPage(1, 200f). On the second page, premium
 * users close the tour instead. On the third page, a tap launches a purchase in scope and finishes
 * the activity from the purchase callback.
 */
package com.telvivo.m2.ui.welcome_tour

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.telvivo.m2.R
import com.telvivo.m2.core_ui.ext.clickableOnePerInterval
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.model.enums.WelcomeTourPageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WelcomeTourCardContent(
    private val modifier: Modifier,
    private val currentPage: MutableState<WelcomeTourPageType>,
    private val scrollToPage: (Int, Float) -> Unit,
    private val isPremium: Boolean,
    private val closeWTScreen: () -> Unit,
    private val scope: CoroutineScope,
    private val activity: Activity?,
    private val viewModel: WelcomeTourViewModel,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Reading currentPage.value here makes a page change recompose the button with the new
        // image.
        val buttonResId = when (currentPage.value) {
            WelcomeTourPageType.FIRST -> R.drawable.wt_button_1
            WelcomeTourPageType.SECOND -> R.drawable.wt_button_2
            WelcomeTourPageType.THIRD -> R.drawable.ss_button_continue
        }
        Image(
            ImageVector.vectorResource(buttonResId),
            null,
            modifier = modifier.clickableOnePerInterval {
                // The page is read again when the tap happens, so the action follows the page
                // shown at that moment.
                when (currentPage.value) {
                    WelcomeTourPageType.FIRST -> {
                        scrollToPage(1, 200f)
                    }

                    WelcomeTourPageType.SECOND -> {
                        if (isPremium) {
                            closeWTScreen()    //close wt
                        } else {
                            scrollToPage(1, 200f)  //next page
                        }
                    }

                    WelcomeTourPageType.THIRD -> {
                        scope.launch {
                            // With no activity there is nothing to purchase against or finish, so
                            // the coroutine ends without doing anything.
                            activity ?: return@launch
                            viewModel.makePurchase(activity) {
                                activity.finish()
                            }
                        }
                    }
                }
            }
        )
    }
}
