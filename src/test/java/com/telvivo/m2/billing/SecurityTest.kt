package com.telvivo.m2.billing

import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    private val purchase = """{"orderId":"GPA.1","productId":"premium_year","purchaseState":0}"""

    @Test
    fun purchaseNotSignedByTheStoreKeyIsRefused() {
        // signed with a key of this machine, not the store's: refused
        val other = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val forged = Signature.getInstance("SHA1withRSA").run {
            initSign(other.private); update(purchase.toByteArray()); sign()
        }
        assertFalse(verifyPurchase(purchase, Base64.encodeToString(forged, Base64.NO_WRAP)))
        // missing data or signature, and a signature that is not Base64: refused, no exception
        assertFalse(verifyPurchase(purchase, ""))
        assertFalse(verifyPurchase(null, "c2ln"))
        assertFalse(verifyPurchase(purchase, "%%%not base64%%%"))
    }
}
