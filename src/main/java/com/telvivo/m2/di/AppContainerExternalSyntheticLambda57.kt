/*
 * Gets the Play Core AssetPackManager for the container's app context and wraps it in an
 * AssetPackManagerWrapper. The same context is passed to both, so asset pack access goes through
 * the wrapper.
 */
package com.telvivo.m2.di

import android.content.Context
import com.telvivo.m2.resources.AssetPackManagerWrapper
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory

class AppContainerExternalSyntheticLambda57(
    val appContainer: AppContainer
) : Function0<Any?> {

    override fun invoke(): Any? {
        val context: Context = appContainer.appContext
        val assetPackManager: AssetPackManager = AssetPackManagerFactory.getInstance(context)
        return AssetPackManagerWrapper(context, assetPackManager)
    }
}
