/*
 * Implements many single-method interfaces in one class, and each instance keeps only an int mode.
 * invoke, isValid, then, release and createScheduledExecutor branch on that mode. The other
 * overrides do fixed work whatever the mode. Static helpers build a message from their arguments
 * and always throw.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.telvivo.m2.FaceApplication;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;
import com.yandex.div.internal.parser.ValueValidator;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.FileNotFoundException;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.text.Charsets;

public final class SwitchDispatcher implements ValueValidator, TrackSelector.InvalidationListener, DrmSessionManager.DrmSessionReference, PlayerListeners.FlagsCallback, MediaListeners.FlagsCallback, EasingCurve, PayloadTransformer, InstanceFactory, ListenerEvent, Bundleable.Creator, ListenerSet.Event, EventConsumer, Consumer2, ObjectConsumer, io.sentry.r4, OnCompleteListener, Continuation {

    /**
     * Read only by invoke, isValid, then, release and createScheduledExecutor.
     */
    public final int mode;

    /**
     * The first argument is discarded, so both constructors give equal behaviour for the same
     * mode.
     */
    public SwitchDispatcher(final Object obj, final int i) {
        this.mode = i;
    }

    public SwitchDispatcher(final int i) {
        this.mode = i;
    }

    /**
     * Always throws. For example, tags 10, 8 and 9 give "Unexpected repeated extension tag 10,
     * unequal to both non-packed variant 8 and packed variant 9".
     */
    public static void throwRepeatedExtensionTag(final int repeated, final int nonPacked, final int packed) {
        final String s = "Unexpected repeated extension tag " + repeated + ", unequal to both non-packed variant " + nonPacked + " and packed variant " + packed;
        throw new IllegalArgumentException(s.toString());
    }

    private final void doNothingFirst() {
    }

    private final void doNothingSecond() {
    }

    /**
     * Always throws; the message is s followed by obj's string form, so ("x", "bad: ") gives "bad:
     * x".
     */
    public static void throwIllegalState(final Object obj, final String s) {
        final StringBuilder sb = new StringBuilder(s);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * str must match the arguments, or String.format throws its own IllegalFormatException before
     * this one is built.
     */
    public static void throwFormatted(final String str, final Object[] format) {
        throw new IllegalArgumentException(String.format(str, format));
    }

    /**
     * Same message rule as throwIllegalState, but throws IllegalArgumentException.
     */
    public static void throwIllegalArgument(final Object obj, final String s) {
        final StringBuilder sb = new StringBuilder(s);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    /**
     * The checked FileNotFoundException is caught at once and passed to rethrow, so it leaves this
     * method unwrapped and without a throws clause.
     */
    public static void throwFileNotFound(final Object obj, final String str) {
        try {
            final StringBuilder sb = new StringBuilder(str);
            sb.append(obj);
            throw new FileNotFoundException(sb.toString());
        } catch (final Throwable cause) {
            throw rethrow(cause);
        }
    }

    @Override
    public void invoke(final Object obj) {
        // Modes 15 and 19 expect Player.Listener; 17, 18 and 20 expect the listener types cast
        // below; every other mode sends onRenderedFirstFrame to a Source.EventListener. Passing
        // the wrong type throws ClassCastException.
        switch (this.mode) {
            default: {
                ((Source.EventListener) obj).onRenderedFirstFrame();
                break;
            }
            case 17: {
                final Source.EventListener listener = (Source.EventListener) obj;
                final int ignored = androidx.media3.exoplayer.e.u0;
                // Reports a fresh error wrapping a TimeoutError with the message "Player release
                // timed out.", passing 2, 0 and 1003 as written; mode 18 does the same through
                // PlaybackFailure.
                listener.onPlayerError(new PlaybackError(2, new TimeoutError("Player release timed out.", 0), 1003));
                break;
            }
            case 18: {
                final Listener2.EventListener listener = (Listener2.EventListener) obj;
                listener.onPlayerError(new PlaybackFailure(2, new TimeoutError("Player release timed out.", 0), 1003));
                break;
            }
            case 20: {
                ((Listener2.EventListener) obj).onRenderedFirstFrame();
                break;
            }
            case 15: {
                ((Player.Listener) obj).onSeekProcessed();
                break;
            }
            case 19: {
                ((Player.Listener) obj).onRenderedFirstFrame();
                break;
            }
        }
    }

    @Override
    public boolean isValid(final Object o) {
        // The default mode accepts 1 to 100 inclusive, and mode 0 accepts any value from 0 up. For
        // example, 0 fails the default but passes mode 0, while 101 fails the default. A value
        // that is not a Long throws ClassCastException.
        switch (this.mode) {
            default: {
                final long longValue = (long)o;
                return longValue > 0L && longValue <= 100L;
            }
            case 0: {
                return (long)o >= 0L;
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        // Only a non-null result is stored, as a user property on the shared Qonversion instance.
        final String s = (String)task.getResult();
        if (s != null) {
            Qonversion.Companion.getSharedInstance().setUserProperty(QUserPropertyKey.FirebaseAppInstanceId, s);
        }
    }

    @Override
    public Object then(final Task task) {
        // The task is ignored: mode 26 returns 403 and every other mode returns -1, boxed.
        final int mode = this.mode;
        final int code;
        switch (mode) {
            case 26:
                code = 403;
                break;
            default:
                code = -1;
                break;
        }
        return code;
    }

    @Override
    public void release() {
        // Only mode 3 calls through; every other mode does nothing.
        switch (this.mode) {
            case 3: {
                DrmSessionManager.DrmSessionReference.b();
                break;
            }
        }
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.c();
    }

    @Override
    public void deliverResult(final Object o, final EventFlagSet collection) {
        final Listener2.EventListener listener = (Listener2.EventListener)o;
        final PlayerEvents events;
        // The flag set is wrapped in PlayerEvents before it reaches the listener.
        events = new PlayerEvents(collection);
        listener.onEvents(events);
    }

    @Override
    public Object apply(final Object o) {
        final SessionEvent event = (SessionEvent)o;
        // Encodes the event, writes a debug log line and returns the encoded text as UTF-8 bytes.
        final String encoded = SessionEventSerializer.ENCODER.encode(event);
        SessionEventType eventType;
        String s;
        eventType = SessionEventType.SESSION_START;
        s = "SESSION_START";
        Log.d("FirebaseSessions", "Session Event Type: ".concat(s));
        return encoded.getBytes(Charsets.UTF_8);
    }

    /**
     * Sets the environment to production, turns interaction breadcrumbs on and interaction tracing
     * off, and attaches screenshots and the view hierarchy. It also samples 0.1 of traces,
     * disables profiling and turns debug output off. The replay and log settings are passed as
     * written.
     */
    public void d(final SentryAndroidOptions options) {
        final FaceApplication app = FaceApplication.instance;
        options.setDsn("https://PUBLIC_KEY@sentry.example/60");
        options.setEnvironment("production");
        options.setEnableUserInteractionBreadcrumbs(true);
        options.setEnableUserInteractionTracing(false);
        options.setAttachScreenshot(true);
        options.setAttachViewHierarchy(true);
        options.setTracesSampleRate(0.1);
        options.setProfilesSampleRate(0.0);
        options.getSessionReplay().l0(1.0);
        options.getSessionReplay().m0(0.1);
        options.getSessionReplay().O(false);
        options.getSessionReplay().N(false);
        options.getLogs().a = true;
        options.setDebug(false);
    }

    @Override
    public float identity(final float n) {
        // Returns its input unchanged for every float, NaN included.
        return n;
    }

    @Override
    public Object createScheduledExecutor(final ComponentLookup c) {
        // Modes 10, 11 and 12 each read a different lazy holder from ExecutorsRegistrar and return
        // the executor it yields. Any other mode returns MainThreadExecutor.INSTANCE. The argument
        // is never read.
        final int mode = this.mode;
        ScheduledExecutorService scheduledExecutorService = null;
        Object lazy;
        switch (mode) {
            case 12: {
                lazy = ExecutorsRegistrar.b;
                scheduledExecutorService = (ScheduledExecutorService)((LazyValue)(lazy)).get();
                break;
            }
            case 11: {
                lazy = ExecutorsRegistrar.c;
                scheduledExecutorService = (ScheduledExecutorService)((LazyValue)(lazy)).get();
                break;
            }
            case 10: {
                lazy = ExecutorsRegistrar.a;
                scheduledExecutorService = (ScheduledExecutorService)((LazyValue)(lazy)).get();
                break;
            }
            default: {
                lazy = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            }
        }
        return scheduledExecutorService;
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        // Delegates the whole conversion to the static a of ExoPlaybackException.
        return ExoPlaybackException.a(bundle);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is erased, so this unchecked cast lets any Throwable be thrown. The method never
        // returns, and its RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
