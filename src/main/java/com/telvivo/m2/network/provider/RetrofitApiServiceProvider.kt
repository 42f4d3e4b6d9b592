/*
 * Declares a factory for the app's Retrofit service interfaces and for token providers.
 * provideAuthTokenProvider takes the auth server URL, while the other four methods take no
 * arguments.
 */
package com.telvivo.m2.network.provider

import com.telvivo.m2.network.service.RetrofitAiBeautyApiService
import com.telvivo.m2.network.service.RetrofitAiBeautyNewApiService
import com.telvivo.m2.network.service.RetrofitHairEditorApiService
import com.telvivo.m2.network.service.RetrofitRemoteApiService

interface RetrofitApiServiceProvider {
    fun provideAiBeautyApiService(): RetrofitAiBeautyApiService
    fun provideAiBeautyNewApiService(): RetrofitAiBeautyNewApiService
    fun provideAuthTokenProvider(url: String): TokenProvider
    fun provideHairEditorApiService(): RetrofitHairEditorApiService
    fun provideRemoteApiService(): RetrofitRemoteApiService
}
