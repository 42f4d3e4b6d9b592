/*
 * Builds Retrofit service interfaces and per-URL token providers on first request and caches them
 * in mutable maps. Each provide method hands a fixed base URL to createRetrofit, which rewrites it
 * through serverUrl and attaches an OkHttp client that uses the shared connection pool.
 * provideAuthTokenProvider puts an auth service built the same way behind the Firebase token
 * provider.
 */
package com.telvivo.m2.network.provider

import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.network.converter.BitmapConverterFactory
import com.telvivo.m2.network.converter.NullOnEmptyConverterFactory
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.Status
import com.telvivo.m2.network.model.StatusAdapter
import com.telvivo.m2.network.service.AuthServiceImpl
import com.telvivo.m2.network.service.RetrofitAiBeautyApiService
import com.telvivo.m2.network.service.RetrofitAiBeautyNewApiService
import com.telvivo.m2.network.service.RetrofitAuthService
import com.telvivo.m2.network.service.RetrofitHairEditorApiService
import com.telvivo.m2.network.service.RetrofitRemoteApiService
import com.telvivo.m2.provider.FirebaseTokenProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.sentry.HttpStatusCodeRange
import io.sentry.okhttp.SentryOkHttpEventListener
import io.sentry.okhttp.SentryOkHttpInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitApiServiceProviderImpl(
    private val firebaseTokenProvider: FirebaseTokenProvider,
    private val dispatcherProvider: DispatcherProviderImpl
) : RetrofitApiServiceProvider {

    /**
     * Every client that createRetrofit builds uses this pool, so all services reuse connections.
     * It keeps at most 5 idle connections, each for up to 60 seconds.
     */
    private val connectionPool = ConnectionPool(5, 60, TimeUnit.SECONDS)

    /**
     * There is one cache per service type, keyed by the base URL before rewriting. Each provide
     * method passes a fixed URL, so each of these maps holds at most one entry. authProviders
     * gains one entry for each distinct non-empty url.
     */
    private val services = mutableMapOf<String, RetrofitRemoteApiService>()
    private val authProviders = mutableMapOf<String, TokenProvider>()
    private val aiBeautyServices = mutableMapOf<String, RetrofitAiBeautyApiService>()
    private val aiBeautyNewServices = mutableMapOf<String, RetrofitAiBeautyNewApiService>()
    private val hairEditInpaintServices = mutableMapOf<String, RetrofitHairEditorApiService>()

    override fun provideRemoteApiService(): RetrofitRemoteApiService {
        // getOrPut runs createRetrofit only when the key is absent, so repeated calls return the
        // same service instance.
        return services.getOrPut("https://inpaint-android.service.example") {
            createRetrofit("https://inpaint-android.service.example")
                .create(RetrofitRemoteApiService::class.java)
        }
    }

    override fun provideAiBeautyApiService(): RetrofitAiBeautyApiService {
        return aiBeautyServices.getOrPut("https://fe.service.example") {
            createRetrofit("https://fe.service.example")
                .create(RetrofitAiBeautyApiService::class.java)
        }
    }

    override fun provideAiBeautyNewApiService(): RetrofitAiBeautyNewApiService {
        return aiBeautyNewServices.getOrPut("https://android-ai-beauty.service.example") {
            createRetrofit("https://android-ai-beauty.service.example")
                .create(RetrofitAiBeautyNewApiService::class.java)
        }
    }

    override fun provideAuthTokenProvider(url: String): TokenProvider {
        // An empty url gets a new provider on every call. That provider reports success with an
        // empty token, makes no network call and is never cached.
        if (url.isEmpty()) {
            return object : TokenProvider {
                override suspend fun getToken(forceRefresh: Boolean): RemoteResult<out String> {
                    return RemoteResult.Success("")
                }
            }
        }
        // Returning the cached provider keeps each url to one auth service and one Retrofit
        // instance.
        authProviders[url]?.let { return it }

        val retrofitService = createRetrofit(url).create(RetrofitAuthService::class.java)
        val authService = AuthServiceImpl(retrofitService, dispatcherProvider)
        val authProvider = AuthTokenProvider(firebaseTokenProvider, authService)

        authProviders[url] = authProvider

        return authProvider
    }

    override fun provideHairEditorApiService(): RetrofitHairEditorApiService {
        return hairEditInpaintServices.getOrPut("https://production.hairedit.service.example") {
            createRetrofit("https://production.hairedit.service.example")
                .create(RetrofitHairEditorApiService::class.java)
        }
    }

    /**
     * The servers are reached through the setting "telvivo.api.server" (this machine unless it is
     * set), each under its own host name as the first path segment.
     */
    private fun serverUrl(url: String): String =
        System.getProperty("telvivo.api.server", "http://localhost:8080").trimEnd('/') +
            "/" + url.substringAfter("://").trimEnd('/') + "/"

    /**
     * Builds a new OkHttpClient and Moshi on every call; only the connection pool is shared.
     * Connect, write and read each time out after 60 seconds. The Sentry interceptor reports
     * responses with status codes 400 through 599 as failed requests.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectionPool(connectionPool)
            .eventListener(SentryOkHttpEventListener())
            .addInterceptor(
                SentryOkHttpInterceptor(
                    failedRequestStatusCodes = listOf(HttpStatusCodeRange(400, 599))
                )
            )

        // Registers StatusAdapter for Status, so unknown status names decode as RETRY instead of
        // failing.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(Status::class.java, StatusAdapter())
            .build()

        // Retrofit requires a base URL that ends in a slash, and serverUrl always adds one.
        // Converter factories are tried in the order they were added, and the first one that
        // handles a type wins. So the bitmap and null-on-empty factories get the first claim, and
        // Moshi is the fallback.
        return Retrofit.Builder()
            .baseUrl(serverUrl(baseUrl))
            .callFactory(clientBuilder.build())
            .addConverterFactory(BitmapConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }
}
