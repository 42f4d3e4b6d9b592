/*
 * Handles one of four actions for SpecialOffer3Activity, chosen by kind. 0 marks the offer
 * dismissed and finishes the activity, 1 builds a view model for the SO3 special offer's shop
 * data, 2 opens the terms link, and any other value opens the privacy link. Each branch casts its
 * argument to the expected type but does not otherwise use it.
 */
package unnamed

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity

class SpecialOffer3Listener(
    val activity: SpecialOffer3Activity,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as OnBackCallback
                activity.viewModel.setDismissed(true)
                activity.finish()
                return Unit
            }

            1 -> {
                p1 as SpecialOfferResult
                return activity.specialOfferViewModelFactory.create(
                    ShopData(ToolType.SPECIAL_OFFER, offerType = SettingsCache.SO3)
                )
            }

            2 -> {
                p1 as Int
                openTermsLink(activity)
                return Unit
            }

            else -> {
                p1 as Int
                openPrivacyLink(activity)
                return Unit
            }
        }
    }
}
