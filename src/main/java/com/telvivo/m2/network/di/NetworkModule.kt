/*
 * Assembles the remote API service by hand. It builds four header providers, each around an auth
 * token provider that the API service provider creates for a different base address. These are
 * passed with the shared service holder, dispatcher provider, logger and two API services into one
 * RemoteApiServiceImpl. Every call builds new header providers and a new service instance.
 */
package com.telvivo.m2.network.di

import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.provider.RemoteApiHeadersProvider
import com.telvivo.m2.network.provider.RetrofitApiServiceProvider
import com.telvivo.m2.network.service.RemoteApiServiceImpl

object NetworkModule {

    @JvmStatic
    fun providesRemoteApiService(
        servicesHolder: RetrofitServiceHolder,
        apiServiceProvider: RetrofitApiServiceProvider,
        dispatcherProvider: DispatcherProviderImpl,
        logManager: LogManager,
    ): RemoteApiServiceImpl {
        // Passed as the general headersProvider; the other three go to the constructor under
        // service-specific names.
        val headersProvider = RemoteApiHeadersProvider(
            apiServiceProvider.provideAuthTokenProvider(
                url = "https://api-one.example"
            )
        )
        val headersProviderAiBeauty = RemoteApiHeadersProvider(
            apiServiceProvider.provideAuthTokenProvider(
                url = "https://api-two.example"
            )
        )

        val headersProviderAiBeautyNew = RemoteApiHeadersProvider(
            apiServiceProvider.provideAuthTokenProvider(
                url = "https://api-three.example"
            )
        )

        // Used only as hairEditHeadersProvider.
        val headersProviderHairEdit = RemoteApiHeadersProvider(
            apiServiceProvider.provideAuthTokenProvider(
                url = "https://api-four.example"
            )
        )

        // The services and header providers must stay paired, for example the ai beauty service
        // with its own headers provider.
        return RemoteApiServiceImpl(
            servicesHolder = servicesHolder,
            dispatcherProvider = dispatcherProvider,
            headersProvider = headersProvider,
            logManager = logManager,
            aiBeautyService = apiServiceProvider.provideAiBeautyApiService(),
            aiBeautyNewService = apiServiceProvider.provideAiBeautyNewApiService(),
            aiBeautyHeadersProvider = headersProviderAiBeauty,
            aiBeautyNewHeadersProvider = headersProviderAiBeautyNew,
            hairEditHeadersProvider = headersProviderHairEdit,
        )
    }
}
