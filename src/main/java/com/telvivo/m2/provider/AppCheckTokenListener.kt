/*
 * Keeps the shared FirebaseTokenProvider cache current by copying in each App Check token and
 * expiry time it is notified of.
 */
package com.telvivo.m2.provider

import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck

class AppCheckTokenListener(private val provider: FirebaseTokenProvider) : FirebaseAppCheck.AppCheckListener {
    override fun onAppCheckTokenChanged(token: AppCheckToken) {
        provider.token = token.token
        provider.tokenExpireTimeMillis = token.expireTimeMillis
    }
}
