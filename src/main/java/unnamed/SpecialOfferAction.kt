/*
 * One Function1 serves four activity callbacks, chosen by caseIndex. Each case casts its argument
 * to the type it expects, so an argument of the wrong type throws ClassCastException. Case 1
 * returns the created view model; the other cases return Unit.
 */
package unnamed

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity
import kotlin.jvm.functions.Function1

class SpecialOfferAction(
    private val activity: SpecialOffer5Activity,
    private val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Sets the dismissed flag on the view model first, then finishes the activity.
            0 -> {
                p1 as OnBackCallback
                activity.viewModel.setDismissed(true)
                activity.finish()
                Unit
            }

            1 -> {
                p1 as CreationParams
                val viewModel = activity.specialOfferViewModelFactory.create(
                    ShopData(
                        toolType = ToolType.SPECIAL_OFFER,
                        stableItemId = SsType.SO5
                    )
                )
                viewModel
            }

            2 -> {
                p1 as Int
                RoomCoroutineHelper.handleAction(activity)
                Unit
            }

            else -> {
                p1 as Int
                RoomCoroutineHelper.handleAlternateAction(activity)
                Unit
            }
        }
    }
}
