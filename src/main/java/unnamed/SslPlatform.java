/*
 * Android TLS platform for OkHttp: it picks which socket adapters are usable on the device and
 * builds the certificate chain cleaner for a trust manager, preferring the Android platform
 * cleaner. It also stores an application context, which is null until set.
 */
package unnamed;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.os.StrictMode;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class SslPlatform extends Platform implements ApplicationContextHolder {

    public final ArrayList supportedProviders;
    public Context appContext;

    public SslPlatform() {
        // Four candidates in a fixed order: the Android 10 adapter first, then deferred adapters
        // from the Play provider, Conscrypt and BouncyCastle factories. listOfNotNull drops any
        // null entry.
        Iterable candidates = CollectionsKt.listOfNotNull(new SocketAdapter[]{new Android10SocketAdapter(), new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()), new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()), new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())});

        // Only adapters reporting isSupported are kept, in candidate order, so the list may be
        // empty on a device that supports none.
        ArrayList filtered = new ArrayList();
        for (Object candidate : candidates) {
            SocketAdapter it = (SocketAdapter) candidate;
            if (it.isSupported()) {
                filtered.add(candidate);
            }
        }
        this.supportedProviders = filtered;
    }

    public final CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        X509TrustManagerExtensions extensions;
        // X509TrustManagerExtensions rejects an unsupported trust manager with
        // IllegalArgumentException; that case is caught and falls through to the basic cleaner.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException iae) {
            extensions = null;
        }
        if (extensions != null) {
            return new AndroidCertificateChainCleaner(trustManager, extensions);
        }

        // The fallback builds a trust root index from a copy of the accepted issuers, and
        // noteSlowCall lets StrictMode flag this step as slow.
        StrictMode.noteSlowCall("buildTrustRootIndex");
        X509Certificate[] acceptedIssuers = trustManager.getAcceptedIssuers();
        X509Certificate[] certs = Arrays.copyOf(acceptedIssuers, acceptedIssuers.length);
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(certs));
    }

    @Override
    public final Context getApplicationContext() {
        return this.appContext;
    }

    @Override
    public final void setApplicationContext(Context context) {
        this.appContext = context;
    }
}
