/*
 * A zero-argument callback switched by classId. Id 0 builds the ads manager from the container's
 * analytics and log managers, with interstitial triggers taken from remote config. Any other id
 * starts the editor's out animation.
 */
package com.telvivo.m2.di

import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.advertisement.AdsManagerImpl
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.ui.editor.EditorActivity

/**
 * target is AppContainer for 0 and EditorActivity otherwise.
 */
class AppContainerLambda9(val target: Any?, val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> run {
                val container = this.target as AppContainer
                // The config is read once, when this branch runs, and its three fields become the
                // trigger settings.
                val config = container.remoteConfigManager.get(
                    AdsInterstitialConfig::class.java
                )
                // The pairs are passed as a vararg through the spread operator. exitTool maps to
                // EXIT_CATEGORY.
                return AdsManagerImpl(
                    container.analyticsManager,
                    container.logManager,
                    *arrayOf(
                        AdsInterstitialTriggerType.ENTER_EDITOR to config.enterEditor,
                        AdsInterstitialTriggerType.EXIT_CATEGORY to config.exitTool,
                        AdsInterstitialTriggerType.GO_SHARE to config.goShare
                    )
                )
            }

            else -> run {
                return (this.target as EditorActivity).animationHandler.startOutAnimation()
            }
        }
    }
}
