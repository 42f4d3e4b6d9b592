/*
 * Supplies every product config by reading four remote config entries through the container's
 * remote config manager and joining their lists with one default subscription entry.
 */
package com.telvivo.m2.di

import com.telvivo.m2.billing.provider.ProductConfigsProvider
import com.telvivo.m2.remote_config.ScreenshotBanConfig
import com.telvivo.m2.remote_config.SettingsBannerConfig
import com.telvivo.m2.remote_config.SpecialOfferConfig
import com.telvivo.m2.remote_config.SubscriptionsScreenConfig
import com.telvivo.m2.remote_config.WtSubscriptionsConfig

class AppContainerLambda62(val container: AppContainer) : ProductConfigsProvider {
    override fun provideAllConfigs() = run {
        val wtProductConfigs =
            this.container.remoteConfigManager.get(WtSubscriptionsConfig::class.java).data.list
        val stProductConfigs =
            this.container.remoteConfigManager.get(SubscriptionsScreenConfig::class.java).data.list
        val ssProductConfigs =
            this.container.remoteConfigManager.get(ScreenshotBanConfig::class.java).data.list
        val oiProductConfigs =
            this.container.remoteConfigManager.get(SpecialOfferConfig::class.java).data.list
        // The order is fixed: WT, subscriptions screen, screenshot ban, special offer, then
        // SettingsBannerConfig.DEFAULT_SUBSCRIPTION last. Duplicates across lists are kept, and
        // get is called again on every provideAllConfigs call.
        wtProductConfigs.plus(stProductConfigs)
            .plus(ssProductConfigs).plus(oiProductConfigs)
            .plus(SettingsBannerConfig.DEFAULT_SUBSCRIPTION)
    }
}
