/*
 * Passes native crash-session queries to a provider that becomes available later through a
 * deferred component. Until the delegate reference is set, getSessionData returns the fixed
 * NO_SESSION value, and hasDelegate and hasSession return false. openSession never reads the
 * delegate and instead queues its work on the registry.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionBridge implements NativeSessionProvider {
    /**
     * Fallback returned by getSessionData for any session id while no provider is present.
     */
    public static final DefaultSessionData NO_SESSION = new DefaultSessionData(11);
    /**
     * Starts null. Each read treats null as "no provider yet", so calls made before the provider
     * arrives never fail on a missing delegate.
     */
    public final AtomicReference delegate = new AtomicReference(null);
    public final DeferredComponent registry;

    public NativeSessionBridge(DeferredComponent registry) {
        this.registry = registry;
        // Registers a callback with this bridge as its argument, so the registry can act on the
        // bridge once the component is available.
        registry.whenAvailable(new InAppMessageListener(this, 28));
    }

    @Override
    public final SessionData getSessionData(String sessionId) {
        NativeSessionProvider value = (NativeSessionProvider) this.delegate.get();
        return value == null ? NO_SESSION : value.getSessionData(sessionId);
    }

    @Override
    public final boolean hasDelegate() {
        NativeSessionProvider value = (NativeSessionProvider) this.delegate.get();
        return value != null && value.hasDelegate();
    }

    @Override
    public final void openSession(String sessionId, long timestamp, SessionMetadata metadata) {
        // Level 2 is Log.VERBOSE, so the message is built and logged only when verbose logging is
        // on for that tag.
        boolean verbose = Log.isLoggable("FirebaseCrashlytics", 2);
        if (verbose) {
            String prefix = "Deferring native open session: ";
            Log.v("FirebaseCrashlytics", ParamUtils.concatStrings(prefix, sessionId), null);
        }
        // The open is queued on the registry rather than sent to the current delegate, so a
        // session opened before the provider exists is still delivered later.
        this.registry.whenAvailable(new SessionTask(sessionId, timestamp, metadata, 2));
    }

    @Override
    public final boolean hasSession(String sessionId) {
        NativeSessionProvider value = (NativeSessionProvider) this.delegate.get();
        return value != null && value.hasSession(sessionId);
    }
}
