/*
 * Indexes certificates by their subject name and finds which indexed certificate issued a given
 * one. The lookup takes the certificate's issuer name and fetches the certificates whose subject
 * matches it. It then tries each one's public key against the signature until one verifies.
 */
package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateIndex(vararg certificates: X509Certificate) : CertificateIssuerLookup {
    /**
     * Despite the field name, keys are subject names, so lookups by an issuer name hit the
     * certificates that could have signed.
     */
    private val certificatesByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>>
    init {
        val map = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
        for (certificate in certificates) {
            val subject = certificate.subjectX500Principal
            // Certificates sharing a subject collect in one set, so one name can map to several
            // keys; a certificate passed twice is kept once.
            map.getOrPut(subject) { mutableSetOf<X509Certificate>() }.add(certificate)
        }
        this.certificatesByIssuer = map
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CertificateIndex) return false
        return other.certificatesByIssuer == certificatesByIssuer
    }
    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
    /**
     * Returns null when no subject matches the issuer name, when that set is empty, or when no
     * candidate key verifies the signature.
     */
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        val issuer = certificate.issuerX500Principal
        val issuerCandidates = certificatesByIssuer[issuer]
        var result: X509Certificate? = null
        var found = false
        // The body always returns, so this runs at most once and only guards against a missing or
        // empty set.
        while (issuerCandidates != null) {
            if (!issuerCandidates.iterator().hasNext()) break
            val iterator = issuerCandidates.iterator()

            // The first candidate whose public key verifies the signature is the issuer.
            while (iterator.hasNext()) {
                val candidate = iterator.next()
                try {
                    // verify throws when the signature does not match or the key is unusable; the
                    // catch then moves on to the next candidate.
                    certificate.verify(candidate.publicKey)
                    result = candidate
                    found = true
                } catch (ignored: Exception) {
                }
                if (found) break
            }
            return result
        }
        return null
    }
}
