/*
 * Checks that purchase data was signed with the private half of a fixed RSA public key.
 * verifyPurchase returns false on missing input, an undecodable signature, key or signature
 * errors, or a mismatch. It throws IOException if the key itself cannot be parsed, and
 * RuntimeException if RSA or SHA1withRSA is unavailable.
 */
package com.telvivo.m2.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

@Throws(IOException::class)
fun verifyPurchase(signedData: String?, signature: String?): Boolean {
    val base64Key =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjj5ZOKB0hxWhh72cXg3HasIil9wvsAHAFu+9yBZMczld0kTz0VXq5U+x/e7klNC8rtoB7M5IDh3OAPmUGt5e87mC6deQ2om+oGOlu8+MYBZmOnNg7XQJIvWT+bq+N7yMhGSVHFutTDr4CTN12SNxvjgUMYXhzwwfVUP0bGut044unJzvp3xnnXNtnYsx704NjPkWIDdiT0ErmoqJPUd7EIsssRyr0vlgtbMuD/V/3FKvxKf/pvcXhWO/iGRln0+c5Sblo7ohbvkriX7f0MQ7FuMLNwZOuqBmLo8Kas/RKkUrK5tNF+EzT+VLUsC6JdvGbZqY7iqIOmR1FhycZs2NvwIDAQAB"
    // A null or empty signedData or signature ends the check with false, which also keeps the
    // later non-null assertions from failing.
    if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature)) {
        Log.w("IABUtil/Security", "Purchase verification failed: missing data.")
        return false
    }
    val key: PublicKey
    try {
        val decodedKey = Base64.decode(base64Key, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        // The decoded key bytes are parsed as an X.509 SubjectPublicKeyInfo structure.
        key = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    } catch (e: InvalidKeySpecException) {
        val msg = "Invalid key specification: $e"
        Log.w("IABUtil/Security", msg)
        throw IOException(msg)
    }

    val signedText = signedData!!
    val encodedSignature = signature!!
    val signatureBytes: ByteArray?
    try {
        // Malformed Base64 raises IllegalArgumentException, which the catch below turns into
        // false.
        signatureBytes = Base64.decode(encodedSignature, Base64.DEFAULT)
        checkNotNull(signatureBytes)
    } catch (e: IllegalArgumentException) {
        Log.w("IABUtil/Security", "Base64 decoding failed.")
        return false
    }
    try {
        val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
        signatureAlgorithm.initVerify(key)
        // The signature is checked against the UTF-8 bytes of signedData, so the text must match
        // exactly what was signed.
        signatureAlgorithm.update(signedText.toByteArray())
        if (!signatureAlgorithm.verify(signatureBytes)) {
            Log.w("IABUtil/Security", "Signature verification failed.")
            return false
        }
        return true
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    } catch (e: InvalidKeyException) {
        // Key and signature exceptions are only logged, then fall through to the final return
        // false.
        Log.w("IABUtil/Security", "Invalid key specification.")
    } catch (e: SignatureException) {
        Log.w("IABUtil/Security", "Signature exception.")
    }
    return false
}
