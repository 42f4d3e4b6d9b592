/*
 * Flow collector that updates MainActivity from one of three flows, chosen by id: 0 receives
 * subscription state, 1 receives purchase results, and any other id receives a banner visibility
 * Boolean. Subscription state either shows the pro state or refreshes the subscribe item and wires
 * a click on the toolbar logo. In both cases it then fills the navigation header's trial and
 * yearly price texts.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.telvivo.m2.R
import com.telvivo.m2.ui.screen_main.MainActivity
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.flow.FlowCollector

class MainUiCollector(
    val activity: MainActivity,
    val id: Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (id) {
            0 -> {
                val uiState: SubscriptionUiState = value as SubscriptionUiState
                if (uiState.isPro) {
                    activity.showProMemberState()
                } else {
                    activity.updateSubscribeMenuItem()
                    // The toolbar is reached through the binding's state cast to
                    // ActionModeCallback; any other type there throws ClassCastException.
                    val toolbar = (activity.binding.state as ActionModeCallback).toolbarView as Toolbar
                    val isEmpty = TextUtils.isEmpty(toolbar.logoDescription)
                    // Temporarily set a logo description so the logo view can be found by its text
                    val description = "${if (!isEmpty) toolbar.logoDescription else "logoContentDescription"}"
                    toolbar.logoDescription = description
                    val outViews = arrayListOf<View>()
                    // Flag 2 is View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION, so views are matched by
                    // content description, and only the first match receives the click listener.
                    toolbar.findViewsWithText(outViews, description, 2)
                    val view = outViews.firstOrNull()
                    // The placeholder is removed only when there was no description before, so an
                    // existing description is left as it was.
                    if (isEmpty) toolbar.logoDescription = null
                    view?.setSingleClickListener(MainActivityAction(activity, 2))
                }
                (activity.binding.navView as NavigationView).getHeaderView(0).apply {
                    val bannerTrialTextview = findViewById<TextView>(R.id.banner_trial_textview)
                    val bannerYearTextview = findViewById<TextView>(R.id.banner_year_textview)
                    val product: SubscriptionProduct? = uiState.product
                    val day = product?.trialDays()?.toString()
                    val price = product?.price
                    // Builds the pair (trial text, yearly text); the first matching case wins. For
                    // example, a ready state with a product that has a 7-day trial gives the
                    // free-trial text for 7 plus a per-year price line. A product without a trial
                    // gives only the per-year price and an empty second text.
                    val prices = when {
                        uiState.isReady.not() -> {
                            activity.resources.getString(R.string.Loading) to ""
                        }
                        product == null -> {
                            activity.resources.getString(R.string.Loading) to ""
                        }
                        product.hasFreeTrial() && day != null -> {
                            activity.resources.getString(
                                R.string.GetdayFreeTrial, day
                            ) to activity.resources.getString(
                                R.string.ThenPeriodYear,
                                price
                            )
                        }
                        else -> {
                            activity.resources.getString(R.string.PerYear, product.price) to ""
                        }
                    }
                    bannerTrialTextview.apply {
                        setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)

                        // Enables uniform auto-size, then sets the size to 20 dp converted to
                        // pixels when the second text is empty, and 28 dp otherwise.
                        AlignmentUtils.applyTextSize(
                            this,
                            0,
                            if (prices.second.isEmpty()) AlignmentUtils.dpToPx(20) else AlignmentUtils.dpToPx(28)
                        )
                    }
                    bannerTrialTextview.text = prices.first
                    bannerYearTextview.text = prices.second
                    // runOnUiThread runs MainActivityRunnable with id 1 at once if already on the
                    // UI thread, otherwise it posts it.
                    activity.runOnUiThread(MainActivityRunnable(activity, 1))
                }
            }
            1 -> {
                // Completion shows the pro state. Every other result posts MainActivityRunnable
                // with id 0, and an offline error first shows a short toast.
                val state = value as PurchaseResult
                when (state) {
                    is PurchaseCompleted -> {
                        activity.showProMemberState()
                    }
                    else -> {
                        if (state is PurchaseOfflineError) {
                            Toast.makeText(
                                activity.applicationContext, R.string.error_offline, Toast.LENGTH_SHORT
                            ).show()
                        }
                        activity.runOnUiThread(MainActivityRunnable(activity, 0))
                    }
                }
            }
            else -> activity.setBannerVisible(value as Boolean)
        }
    }
}
