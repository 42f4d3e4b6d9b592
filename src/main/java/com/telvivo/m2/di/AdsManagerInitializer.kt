package com.telvivo.m2.di

import android.app.Application
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.advertisement.AdsManager

/** AppContainerLambda9's first case: each interstitial trigger with its remote-config value. */
class AdsManagerInitializer(private val app: Application) {
    fun initialize(): AdsManager = AppContainerLambda9((app as FaceApplication).appContainer, 0)() as AdsManager
}
