/*
 * Picks at most one promotion when the editor is entered. It shows an interstitial if the user is
 * not premium and one may show now, otherwise the special offer if requested, otherwise an
 * interstitial request for non-premium users.
 */
package com.telvivo.m2.model

import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.billing.manager.isNotPremium
import com.telvivo.m2.ui.editor.EditorActivity

suspend fun EditorViewModel.showEditorAds(
    activity: EditorActivity,
    showSpecialOffer: Boolean
) {
    val triggerType = AdsInterstitialTriggerType.ENTER_EDITOR
    val isInterstitialAvailable = billingManager.isNotPremium() &&
            adsManager.canNextInterstitialShow(triggerType)

    when {
        isInterstitialAvailable -> {
            adsManager.showInterstitialIfNecessary(activity, triggerType, null)
        }

        // Reached only when no interstitial is available, so the offer and the ad never both run.
        showSpecialOffer -> {
            specialOfferLauncher.showSpecialOfferIfNecessary(activity)
        }

        // Here canNextInterstitialShow said no, yet the ENTER_EDITOR request still goes through.
        billingManager.isNotPremium() -> {
            adsManager.showInterstitialIfNecessary(activity, triggerType, null)
        }

        else -> Unit
    }
}
