/*
 * Follows the premium flag and rebuilds the sharing screen state on each change. Premium users get
 * the initial image, and others get the watermarked image under a newly generated key.
 */
package com.telvivo.m2.model

import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.remote_config.WatermarkSettingsConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

suspend fun EditorViewModel.observePremium() {
    // The cast needs the concrete billing manager; any other type throws ClassCastException.
    val premiumFlow = (billingManager as BillingManagerImpl).isPremium()
    premiumFlow.collectLatest{  isPremium ->
            _secureFlagHandler(isPremium)
            val isWatermarkEnabled =
                remoteConfigManager.get(WatermarkSettingsConfig::class.java).enabled == 1 && !isPremium
            val newData =
                if (isPremium)
                    sharingInitialImageData
                else
                    ImageData(imageKeyGenerator.generate(), watermarkedImage)
            _sharingScreenState.update {
                // A null sharing state stays null, so nothing changes until that screen state
                // exists.
                it?.copy(
                    isRemoveWatermarkButtonVisible = isWatermarkEnabled,
                    sharingImageData = newData
                )
            }
        }

}
