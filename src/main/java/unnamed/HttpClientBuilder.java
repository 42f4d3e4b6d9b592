/*
 * Mutable settings for an HTTP client; the constructor fills in defaults, and callers then adjust
 * the public fields or use the timeout setters. The defaults are: retry and fast fallback on,
 * redirects followed including TLS redirects, no authentication and no cookies, system DNS and
 * socket factory, 10-second connect, read and write timeouts, a 60-second ping interval and a 1024
 * value for the WebSocket compression threshold.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpClientBuilder {
    /**
     * This field and the others up to certificateChainCleaner start as null.
     */
    public RouteDatabase routeDatabase;
    public TaskRunner taskRunner;
    public ConnectionPool connectionPool;
    public Cache cache;
    public ProxySelector proxySelector;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public CertificateChainCleaner certificateChainCleaner;
    public Dispatcher dispatcher = new Dispatcher();
    /**
     * Both lists start empty and are final, so callers add to them rather than replace them.
     */
    public final ArrayList interceptors = new ArrayList<>();
    public final ArrayList networkInterceptors = new ArrayList<>();
    public EventListenerFactory eventListenerFactory;
    public boolean retryOnConnectionFailure;
    public boolean fastFallback;
    public Authenticator authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public CookieJar cookieJar;
    public Dns dns;
    public Authenticator proxyAuthenticator;
    public SocketFactory socketFactory;
    public List protocols;
    public List connectionSpecs;
    public HostnameVerifier hostnameVerifier;
    public CertificatePinner certificatePinner;
    /**
     * The timeout and ping fields hold milliseconds, matching the 10000 and 60000 defaults.
     */
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int pingInterval;
    public long minWebSocketMessageToCompress;

    public HttpClientBuilder() {
        TimeZone utc = HttpUtil.UTC;
        eventListenerFactory = new EventListenerFactory(EventListener.NONE, 6);
        retryOnConnectionFailure = true;
        fastFallback = true;
        // The same authenticator serves as both the server and the proxy default.
        Authenticator noAuthenticator = authenticator = AuthenticatorDefaults.NONE;
        followRedirects = true;
        followSslRedirects = true;
        cookieJar = CookieJarDefaults.NO_COOKIES;
        dns = DnsDefaults.SYSTEM;
        proxyAuthenticator = noAuthenticator;
        SocketFactory socketFactory = SocketFactory.getDefault();
        this.socketFactory = socketFactory;
        protocols = HttpClient.DEFAULT_PROTOCOLS;
        connectionSpecs = HttpClient.DEFAULT_CONNECTION_SPECS;
        hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        certificatePinner = CertificatePinner.DEFAULT;
        connectTimeout = 10000;
        readTimeout = 10000;
        writeTimeout = 10000;
        pingInterval = 60000;
        minWebSocketMessageToCompress = 1024L;
    }

    /**
     * Stores the value HttpUtil.toMillis returns, in the same unit as the 10000 default.
     */
    public final void setConnectTimeout(long time, TimeUnit unit) {
        connectTimeout = HttpUtil.toMillis(time, unit);
    }

    public final void setReadTimeout(long time, TimeUnit unit) {
        readTimeout = HttpUtil.toMillis(time, unit);
    }
}
