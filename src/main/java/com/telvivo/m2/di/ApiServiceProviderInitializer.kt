package com.telvivo.m2.di

import android.content.Context
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.billing.provider.ProductConfigsProvider
import com.telvivo.m2.network.provider.RetrofitApiServiceProvider
import com.telvivo.m2.network.provider.RetrofitApiServiceProviderImpl

/** As AppContainerExternalSyntheticLambda54's first case. */
class ApiServiceProviderInitializer(
    private val context: Context,
    private val productConfigsProvider: ProductConfigsProvider,
) {
    fun initialize(): RetrofitApiServiceProvider {
        val container = (context.applicationContext as FaceApplication).appContainer
        return RetrofitApiServiceProviderImpl(container.firebaseTokenProvider, container.dispatcherProvider)
    }
}
