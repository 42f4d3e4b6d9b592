package unnamed

import java.security.cert.X509Certificate

/**
 * Callers must handle a null result when no certificate matches.
 */
interface CertificateIssuerLookup {
    /**
     * Looks up a certificate matching the issuer and signature of the given [certificate].
     * @return the matching certificate, or null if there is none
     */
    fun findByIssuerAndSignature(certificate: X509Certificate) : X509Certificate?
}
