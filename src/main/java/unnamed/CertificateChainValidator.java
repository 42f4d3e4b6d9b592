/*
 * Cleans a server certificate chain for OkHttp by passing it to Android's
 * X509TrustManagerExtensions, which returns the chain it trusts for the given host. Equality and
 * hash rest only on the identity of the wrapped X509TrustManager, so two validators over the same
 * trust manager compare equal even when their extension objects differ.
 */
package unnamed;

import okhttp3.internal.tls.CertificateChainCleaner;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainValidator extends CertificateChainCleaner {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustExtensions;

    public CertificateChainValidator(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.trustExtensions = x509TrustManagerExtensions;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CertificateChainValidator) && ((CertificateChainValidator) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    @Override
    public final List clean(List chain, String hostname) {
        // These getClass calls throw NullPointerException on a null chain or hostname before any
        // trust check runs.
        chain.getClass();
        hostname.getClass();
        try {
            // The list is copied into an X509Certificate array and checked with a fixed "RSA" auth
            // type, so an element that is not an X509Certificate fails with ArrayStoreException.
            List<X509Certificate> trustedChain = this.trustExtensions.checkServerTrusted((X509Certificate[]) chain.toArray(new X509Certificate[0]), "RSA", hostname);
            trustedChain.getClass();
            return trustedChain;
        } catch (CertificateException e) {
            SSLPeerUnverifiedException throwable = new SSLPeerUnverifiedException(e.getMessage());
            throwable.initCause(e);
            // sneakyThrow never returns, and its RuntimeException return type only lets the call
            // sit after throw.
            throw CertificateChainValidator.<RuntimeException>sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
