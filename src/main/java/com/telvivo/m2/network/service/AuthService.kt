/*
 * Exchanges a Firebase token for AuthData through one suspending RemoteResult call.
 */
package com.telvivo.m2.network.service

import com.telvivo.m2.network.model.AuthData
import com.telvivo.m2.network.model.RemoteResult

interface AuthService {
    suspend fun getAuthToken(firebaseToken: String): RemoteResult<AuthData>
}
