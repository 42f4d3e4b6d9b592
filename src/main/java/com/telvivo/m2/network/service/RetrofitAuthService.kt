/*
 * Posts AuthRequestData to token and returns AuthData; no header map, unlike the other services.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.network.model.AuthData
import com.telvivo.m2.network.model.AuthRequestData
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitAuthService {
    @POST("token")
    suspend fun getAuthToken(@Body data: AuthRequestData) : AuthData
}
