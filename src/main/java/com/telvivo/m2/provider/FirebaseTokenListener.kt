/*
 * Copies each new App Check token and its expiry into the given provider.
 */
package com.telvivo.m2.provider

import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck

class FirebaseTokenListener(private val provider: FirebaseTokenProvider) :
    FirebaseAppCheck.AppCheckListener {
    override fun onAppCheckTokenChanged(token: AppCheckToken) {
        // Called when the token changes
        provider.apply {
            this.token = token.token
            // Stores the expiry one minute early, so the token counts as stale before its real
            // deadline.
            this.tokenExpireTimeMillis = token.expireTimeMillis - 60000
        }
    }
}
