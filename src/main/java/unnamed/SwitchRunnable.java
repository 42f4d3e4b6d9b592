/*
 * Runnable that carries one of many deferred actions: kind picks a branch in run, and target and
 * argument are cast to whatever that branch needs, so a mismatched pair fails with
 * ClassCastException only when run executes. Most branches forward both values to one call. A few
 * do their work inline: notifying ad listeners under a lock, asking an uploader to process a
 * transport context at highest priority and then releasing a latch, scrolling to the selected
 * shape item, swapping a video surface, and running a task or executor with failure handling.
 * Kinds 0 to 28 have their own branches; any other value reaches the default.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Surface;
import android.view.WindowInsets;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.ui.editor.tools.ShapeToolsFragment;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.inmobi.media.R5;
import com.qonversion.android.sdk.internal.billing.BillingError;
import com.qonversion.android.sdk.internal.billing.QonversionBillingService;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.store.core.api.Store;

import io.bidmachine.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    /**
     * Cast per branch; its runtime type must match what the branch for the chosen kind expects.
     */
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Counter used only by kind 16, as the index of the first selected item.
        int i = 0;
        switch (kind) {
            case 0:
                ((VideoEventDispatcher.Listener) this.target).onVideoSizeChanged((VideoSizeInfo) this.argument);
                return;
            case 1:
                io.bidmachine.media3.ui.c.a((io.bidmachine.media3.ui.c) this.target, (Bitmap) this.argument);
                return;
            case 2:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;
            case 3:
                ListenerGroup group = (ListenerGroup) this.target;
                NativeAdItem nativeAd = (NativeAdItem) this.argument;
                // Listeners are iterated while holding group.lock, so the whole notification loop
                // runs as one block with respect to other code that locks it.
                synchronized (group.lock) {
                    for (NativeAdListener adListener : (ArrayList<NativeAdListener>) group.listeners) {
                        adListener.onAdUpdated(nativeAd, false);
                    }
                }
                return;
            case 4:
                ((MediaPeriodImpl) this.target).applySeekMap((SeekMapInfo) this.argument);
                return;
            case 5:
                ((MediaPeriodImpl2) this.target).applySeekMap((SeekMapInfo2) this.argument);
                return;
            case 6:
                QonversionBillingService.a((Function1) this.target, (BillingError) this.argument);
                return;
            case 7:
                R5.a((Integer) this.target, (Context) this.argument);
                return;
            case 8:
                R5.b((WindowInsets) this.target, (Context) this.argument);
                return;
            case 9:
                R5.a((Map) this.target, (Context) this.argument);
                return;
            case 10:
                EventFlushTask flushTask = (EventFlushTask) this.target;
                CountDownLatch countDown = (CountDownLatch) this.argument;
                // The transport's context is raised to HIGHEST priority before being handed to the
                // uploader; a transport of any other class is only logged at warning level (5 is
                // Log.WARN). Any Exception is swallowed, so countDown below still runs and a
                // thread waiting on the latch is released.
                try {
                    EventTransport transport = flushTask.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof EventTransportImpl) {
                        TransportContextInfo transportContext = ((EventTransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntimeHolder.getInstance().uploader.logAndUpdateState(transportContext, 1);
                    } else {
                        String tag = "TRuntime." + "ForcedSender";
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception e) {
                }
                countDown.countDown();
                return;
            case 11:
                ((NotificationSchedule) this.target).onTypefaceLoaded((Typeface) this.argument);
                return;
            case 12:
                SdkProperties.c((InitializationListener) this.target, (String) this.argument);
                return;
            case 13:
                SdkProperties.b((IUnityAdsInitializationListener) this.target, (String) this.argument);
                return;
            case 14:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.target, (ImmutableMapBase) this.argument);
                return;
            case 15:
                SessionManager.a((SessionManager) this.target, (Context) this.argument);
                return;
            case 16:
                ShapeToolsFragment fragment = (ShapeToolsFragment) this.target;
                PanelResult panelResult = (PanelResult) this.argument;
                EditSession editSession = fragment.binding;
                Integer index = null;
                // Both the binding and a LinearLayoutManager are required; if either is missing,
                // the branch returns without scrolling.
                RecyclerView.LayoutManager layoutManager = editSession != null ? ((RecyclerView) editSession.shapeSlider).getLayoutManager() : null;
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // Scans for the first item with selected set, leaving i at its position or -1
                    // if there is none; for example, states [off, on, on] give i = 1.
                    Iterator iterator = panelResult.items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            i = -1;
                            break;
                        } else if (((PanelItemState) iterator.next()).selected) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    // -1 leaves index null, which ends the branch without posting.
                    if (i != -1) {
                        index = i;
                    }
                    if (index != null) {
                        int intValue = index.intValue();
                        // The binding is read again before posting, so the IndexedRunnable (kind
                        // 4) is scheduled 50 ms later only if the binding is still non-null at
                        // this point.
                        EditSession editSession2 = fragment.binding;
                        if (editSession2 != null) {
                            ((RecyclerView) editSession2.shapeSlider).postDelayed(new IndexedRunnable(fragment, intValue, linearLayoutManager, 4), 50L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ((BannerBinder) this.target).bind((BannerViewHolder) this.argument);
                return;
            case 18:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.argument);
                return;
            case 19:
                ShowOperationState.d((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.argument);
                return;
            case 20:
                androidx.fragment.app.f controller = (androidx.fragment.app.f) this.target;
                androidx.fragment.app.x listener = (androidx.fragment.app.x) this.argument;
                controller.b.remove(listener);
                controller.c.remove(listener);
                return;
            case 21:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
            case 22:
                VideoSurfaceHost surfaceHost = (VideoSurfaceHost) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                SurfaceTexture surfaceTexture2 = surfaceHost.surfaceTexture;
                Surface surface = surfaceHost.surface;
                // A new Surface is built from the incoming texture and stored before listeners are
                // told; the previous texture and surface are released only after every listener
                // has received the new surface, so the old pair stays valid while listeners
                // switch.
                Surface surface2 = new Surface(surfaceTexture);
                surfaceHost.surfaceTexture = surfaceTexture;
                surfaceHost.surface = surface2;
                Iterator it = surfaceHost.listeners.iterator();
                while (it.hasNext()) {
                    ((VideoSurfaceHost.VideoSurfaceListener) it.next()).onVideoSurfaceCreated(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 23:
                // Same swap as kind 22, for the second host type and its listener interface.
                VideoSurfaceHost2 surfaceHost2 = (VideoSurfaceHost2) this.target;
                SurfaceTexture surfaceTexture3 = (SurfaceTexture) this.argument;
                SurfaceTexture surfaceTexture4 = surfaceHost2.surfaceTexture;
                Surface surface3 = surfaceHost2.surface;
                Surface surface4 = new Surface(surfaceTexture3);
                surfaceHost2.surfaceTexture = surfaceTexture3;
                surfaceHost2.surface = surface4;
                Iterator it2 = surfaceHost2.listeners.iterator();
                while (it2.hasNext()) {
                    ((VideoSurfaceHost2.VideoSurfaceListener) it2.next()).onVideoSurfaceCreated(surface4);
                }
                if (surfaceTexture4 != null) {
                    surfaceTexture4.release();
                }
                if (surface3 != null) {
                    surface3.release();
                    return;
                }
                return;
            case 24:
                Store.a((Integer) this.target, (String) this.argument);
                return;
            case 25:
                ((ActionDispatcher) ((ActionModeHandler) this.target).dispatcher).dispatch((ActionItem) this.argument, 3);
                return;
            case 26:
                // finally releases the signal whether or not the task throws, so a waiter is not
                // left blocked by a failing task; the task's exception still propagates out of
                // run.
                Runnable task = (Runnable) this.target;
                CompletionSignal signal = (CompletionSignal) this.argument;
                try {
                    task.run();
                } finally {
                    signal.release();
                }
                return;
            case 27:
                // Any Throwable from execute is discarded, so execution failures do not propagate
                // out of run.
                ObjectExecutor executor = (ObjectExecutor) this.target;
                Object value = this.argument;
                try {
                    executor.execute(value);
                } catch (Throwable ignored) {
                }
                return;
            case 28:
                TagNotifier.handle((TagNotifier) this.target, (String) this.argument);
                return;
            // Reached for kind 29 and any other unlisted value, including negatives.
            default:
                UnityAdsImplementation.c((IUnityAdsLoadListener) this.target, (String) this.argument);
                return;
        }
    }
}
