/*
 * Wraps Play Core's AssetPackManager for the application in an AssetPackManagerWrapper.
 */
package com.telvivo.m2.di

import android.app.Application
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.telvivo.m2.resources.AssetPackManagerWrapper

/** As AppContainerExternalSyntheticLambda57. */
class AssetPackManagerInitializer(private val app: Application) {
    /**
     * Each call builds a new wrapper.
     */
    fun initialize() = AssetPackManagerWrapper(app, AssetPackManagerFactory.getInstance(app))
}
