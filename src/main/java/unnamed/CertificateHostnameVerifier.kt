/*
 * Verifies a TLS hostname against the subject alternative names of the peer's first certificate.
 * verify rejects any hostname that isAscii fails, then hands the hostname to matchesCertificate.
 * If HostnameUtils.ipAddressMatcher accepts the hostname, it is canonicalized and compared with
 * each canonicalized iPAddress entry (type 7). Otherwise it is compared through matchesDnsName
 * with each dNSName entry (type 2). getSubjectAltNames feeds both branches, and an empty result
 * always means no match.
 */
package unnamed

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

object CertificateHostnameVerifier : HostnameVerifier {
    /**
     * Each JDK entry is a two-element list of an Integer type and a value, and for types 2 and 7
     * the value is a String. Null or short entries and null values are skipped. A null collection
     * or a CertificateParsingException gives an empty list.
     */
    fun getSubjectAltNames(certificate: X509Certificate, type: Int): List<String> {
        try {
            val subjectAltNames = certificate.subjectAlternativeNames ?: return emptyList()
            val result =
                ArrayList<String>()
            for (subjectAltName in subjectAltNames) {
                if (subjectAltName == null || subjectAltName.size < 2) {
                    continue
                }
                if (subjectAltName[0] != type) {
                    continue
                }
                val altName = subjectAltName[1] ?: continue
                result.add(altName as String)
            }
            return result
        } catch (ignored: CertificateParsingException) {
            return emptyList()
        }
    }

    /**
     * Counts the UTF-8 byte length of the string and compares it with the char count. For example,
     * "é" costs 2 bytes for 1 char, so the result is false.
     */
    fun isAscii(hostname: String): Boolean {
        val size = hostname.length
        val endIndex = hostname.length
        if (endIndex < 0) {
            Failures.fail(Messages.format(endIndex, "endIndex < beginIndex: ", " < 0"))
            return false
        }
        if (endIndex > hostname.length) {
            val builder = Messages.builder(endIndex, "endIndex > string.length: ", " > ")
            Failures.withValue(hostname.length, builder)
            return false
        }
        // The UTF-8 encoded length equals the char count only for ASCII text
        var utf8Size = 0L
        var i = 0
        while (i < endIndex) {
            val c = hostname[i]
            if (c < '\u0080') {
                utf8Size += 1L
            } else if (c < '\u0800') {
                utf8Size += 2L
            } else if (c < '\ud800' || c > '\udfff') {
                utf8Size += 3L
            } else {
                val next = i + 1
                val low = if (next < endIndex) hostname[next] else '\u0000'
                // A valid high and low surrogate pair costs 4 bytes and consumes both chars, so
                // the pair alone already exceeds its 2-char length.
                if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                    utf8Size += 4L
                    i += 2
                    continue
                }
                utf8Size += 1L
                i = next
                continue
            }
            i++
        }
        return size == utf8Size.toInt()
    }

    fun matchesCertificate(hostname: String, certificate: X509Certificate): Boolean {
        if (HostnameUtils.ipAddressMatcher.matches(hostname)) {
            val ipAddress = HostnameUtils.canonicalize(hostname)
            val altNames = getSubjectAltNames(certificate, 7)
            if (altNames.isEmpty()) {
                return false
            }
            val iterator: Iterator<String> = altNames.iterator()
            while (iterator.hasNext()) {
                if (ipAddress == HostnameUtils.canonicalize(iterator.next())) {
                    return true
                }
            }
            return false
        } else {
            var hostname = hostname
            // The DNS name patterns are normalized the same way inside matchesDnsName, so both
            // sides compare in one case form.
            if (isAscii(hostname)) {
                hostname = StringBuilders.toLowerCase(Locale.US, hostname, Locale.US)
            }
            val altNames = getSubjectAltNames(certificate, 2)
            if (altNames.isEmpty()) {
                return false
            }
            val iterator: Iterator<String> = altNames.iterator()
            while (iterator.hasNext()) {
                if (matchesDnsName(hostname, iterator.next())) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Returns true if `hostname` matches `pattern`. The pattern may be prefixed
     * with "*." which accepts any matching subdomain. Only permitted to match a
     * single segment of the host.

     * @param hostname a hostname like "android.com" or "www.android.com".
     * @param pattern a hostname pattern like "android.com", "*.android.com" or "*.*.com".
     */
    private fun matchesDnsName(hostname: String, pattern: String?): Boolean {
        @Suppress("NAME_SHADOWING")
        var hostname = hostname
        @Suppress("NAME_SHADOWING")
        var pattern = pattern
        if (hostname.length == 0 || hostname.startsWith(".") || hostname.endsWith("..")) {
            return false
        }
        if (pattern == null || pattern.length == 0 || pattern.startsWith(".")
            || pattern.endsWith("..")
        ) {
            return false
        }

        // Both sides get a trailing dot so that "android.com" and "android.com." compare as equal.
        if (!hostname.endsWith(".")) {
            hostname += "."
        }
        if (!pattern.endsWith(".")) {
            pattern += "."
        }

        if (isAscii(pattern)) {
            pattern = StringBuilders.toLowerCase(Locale.US, pattern, Locale.US)
        }
        if (!pattern.contains("*")) {
            return hostname == pattern
        }
        // Only a single leading "*." wildcard is supported. Patterns such as "*.*.com" or "w*.com"
        // never match.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false
        }
        if (hostname.length < pattern.length || "*." == pattern) {
            return false
        }

        val suffix = pattern.substring(1)
        if (!hostname.endsWith(suffix)) {
            return false
        }

        val suffixStartIndexInHostname = hostname.length - suffix.length
        return !(suffixStartIndexInHostname > 0
                && hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1)
    }

    /**
     * Only certificates[0], the peer's own certificate, is checked. An SSLException while reading
     * peer certificates, such as an unverified peer, yields false.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return if (!isAscii(hostname)) {
            false
        } else try {
            val certificates = session.peerCertificates
            matchesCertificate(hostname, certificates[0] as X509Certificate)
        } catch (e: SSLException) {
            false
        }
    }
}
