package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.AdsManagerImpl
import com.telvivo.m2.remote_config.AdsInterstitialConfig

/** As AppContainerLambda9's first case: each interstitial trigger with its remote-config value. */
class AdsManagerInitializer(private val app: Application) {
    fun initialize(): AdsManager {
        val container = (app as FaceApplication).appContainer
        val config = container.remoteConfigManager.get(AdsInterstitialConfig::class.java)
        return AdsManagerImpl(
            container.analyticsManager,
            container.logManager,
            AdsInterstitialTriggerType.ENTER_EDITOR to config.enterEditor,
            AdsInterstitialTriggerType.EXIT_CATEGORY to config.exitTool,
            AdsInterstitialTriggerType.GO_SHARE to config.goShare,
        )
    }
}
