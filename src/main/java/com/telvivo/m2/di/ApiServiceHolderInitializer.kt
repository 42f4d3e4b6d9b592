/*
 * Creates a RetrofitServiceHolder and fills its two service fields from the provider before
 * returning it.
 */
package com.telvivo.m2.di

import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.provider.RetrofitApiServiceProvider

/** As AppContainerExternalSyntheticLambda56: both services set before the holder is handed out. */
class ApiServiceHolderInitializer(private val apiServiceProvider: RetrofitApiServiceProvider) {
    /**
     * Each call makes a new holder and calls both provider methods again; nothing is cached here.
     */
    fun initialize(): RetrofitServiceHolder {
        val retrofitServiceHolder = RetrofitServiceHolder()
        retrofitServiceHolder.inpaintService = apiServiceProvider.provideRemoteApiService()
        retrofitServiceHolder.inpaintHairEditorService = apiServiceProvider.provideHairEditorApiService()
        return retrofitServiceHolder
    }
}
