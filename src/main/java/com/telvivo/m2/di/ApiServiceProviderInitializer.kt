/*
 * Gets the RetrofitApiServiceProvider by invoking AppContainerExternalSyntheticLambda54 with case
 * 0 on the application context's container.
 */
package com.telvivo.m2.di

import android.content.Context
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.billing.provider.ProductConfigsProvider
import com.telvivo.m2.network.provider.RetrofitApiServiceProvider

/** AppContainerExternalSyntheticLambda54's first case. */
class ApiServiceProviderInitializer(
    private val context: Context,
    private val productConfigsProvider: ProductConfigsProvider,
) {
    /**
     * Both casts throw ClassCastException when the application or the result has another type.
     */
    fun initialize(): RetrofitApiServiceProvider =
        AppContainerExternalSyntheticLambda54((context.applicationContext as FaceApplication).appContainer, 0)()
            as RetrofitApiServiceProvider
}
