/*
 * Builds a RetrofitServiceHolder from the container's API service provider. The remote API service
 * fills inpaintService, and the hair editor service fills inpaintHairEditorService. Both services
 * are fetched before the holder is created, so if either provider call throws, no half-filled
 * holder is returned.
 */
package com.telvivo.m2.di

import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.service.RetrofitHairEditorApiService
import com.telvivo.m2.network.service.RetrofitRemoteApiService

class AppContainerExternalSyntheticLambda56(
    val appContainer: AppContainer
) : Function0<Any?> {

    override fun invoke(): Any? {
        val remoteApiService: RetrofitRemoteApiService =
            appContainer.apiServiceProvider.provideRemoteApiService()
        val hairEditorApiService: RetrofitHairEditorApiService =
            appContainer.apiServiceProvider.provideHairEditorApiService()
        val retrofitServiceHolder = RetrofitServiceHolder()
        retrofitServiceHolder.inpaintService = remoteApiService
        retrofitServiceHolder.inpaintHairEditorService = hairEditorApiService
        return retrofitServiceHolder
    }
}
