/*
 * Runnable that carries two objects, a boolean and a kind number, and on run performs the action
 * that kind selects, casting both objects to the types that action expects. Several kinds forward
 * straight to library static methods. Others update a bottom bar controller, animate a tools list
 * and post the selected tool's index, set the notification delegate and complete a task, or attach
 * a system bar controller. The constructors differ only in parameter order, so the argument types
 * must match the kind, or run throws ClassCastException.
 */
package unnamed;

import com.telvivo.m2.databinding.FragmentMainToolsBinding;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.telvivo.m2.ui.editor.tools.MainToolsFragment;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.Ei;
import com.inmobi.media.Fi;
import com.inmobi.media.Yi;
import com.ironsource.Aa;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.appmetrica.analytics.impl.Tb;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

import java.util.Iterator;
import java.util.Objects;

public final class TaskRunnable implements Runnable {
    public final boolean flag;
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in run; any value not matched by cases 0 to 10 falls to the default
     * branch.
     */
    public final int kind;

    public TaskRunnable(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
    }

    /**
     * Stores the same four fields as the first constructor, only with the arguments in another
     * order.
     */
    public TaskRunnable(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
    }

    public TaskRunnable(boolean z, Object obj, Object obj2, int i) {
        this.kind = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixes the kind at 2, the fragment transition branch.
     */
    public TaskRunnable(androidx.fragment.app.x first, androidx.fragment.app.x second, boolean flag, TransitionArgs marker) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0, 3, 6, 8, 9, 10 and the default pass the flag and both objects to a library
            // static method, in the argument order that method declares.
            case 0:
                Aa.q(this.flag, (LevelPlayAdInfo) this.first, (Aa) this.second);
                return;
            case 1: {
                BottomBarAnimFragment fragment = (BottomBarAnimFragment) this.first;
                BarState state = (BarState) this.second;
                fragment.getController().update(this.flag, state, new BottomBarCallback(fragment, 1));
                return;
            }
            case 2: {
                androidx.fragment.app.x outgoing = (androidx.fragment.app.x) this.first;
                androidx.fragment.app.x incoming = (androidx.fragment.app.x) this.second;
                Fragment outgoingFragment = outgoing.c;
                Fragment incomingFragment = incoming.c;
                TransitionImplementation implementation = FragmentTransitions.PLATFORM_IMPL;
                if (this.flag) {
                    incomingFragment.getEnterTransitionCallback();
                } else {
                    outgoingFragment.getEnterTransitionCallback();
                }
                return;
            }
            case 3:
                Ei.a((Fi) this.first, (Yi) this.second, this.flag);
                return;
            case 4: {
                MainToolsFragment fragment = (MainToolsFragment) this.first;
                ToolsState state = (ToolsState) this.second;
                // When the flag is set, the layout animation is scheduled only if the binding is
                // non-null, so a missing binding is skipped.
                if (this.flag) {
                    FragmentMainToolsBinding binding = fragment.binding;
                    if (binding != null) {
                        ((RecyclerView) binding.mainToolsRecyclerView).scheduleLayoutAnimation();
                    }
                }
                // Index of the first selected tool, or -1 when none is selected.
                int index = 0;
                // Counts items until the first selected one; for example, tools off, on, on give
                // index 1, and no selected tool gives -1.
                Iterator iterator = state.tools.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((ToolItem) iterator.next()).selected) {
                        break;
                    }
                    index++;
                }
                if (index != -1) {
                    // Posting to the current thread's Looper runs the IndexedTask after this run
                    // returns; requireNonNull throws if the thread has no Looper.
                    new Handler(Objects.requireNonNull(Looper.myLooper())).post(new IndexedTask(index, 4, fragment));
                }
                return;
            }
            case 5: {
                Context context = (Context) this.first;
                TaskCompletionSource source = (TaskCompletionSource) this.second;
                try {
                    // Only a call whose calling uid equals the app's own uid proceeds; outside a
                    // binder transaction, getCallingUid returns the process's own uid.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        // The initialised flag is written before the delegate changes; apply
                        // commits it in the background.
                        SharedPreferences.Editor editor = ProxyPreferences.getPreferences(context).edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager systemService = context.getSystemService(NotificationManager.class);
                        // True installs the named package as delegate; false clears the delegate
                        // only if that package currently holds it, so another package's delegate
                        // stays.
                        if (this.flag) {
                            systemService.setNotificationDelegate("com.google.android.gms");
                        } else if ("com.google.android.gms".equals(systemService.getNotificationDelegate())) {
                            systemService.setNotificationDelegate(null);
                        }
                    }
                } finally {
                    // Runs on every path, including a uid mismatch or a thrown exception, so
                    // anyone waiting on the task gets a null result; trySetResult does nothing if
                    // the task is already complete.
                    source.trySetResult(null);
                }
                return;
            }
            case 6:
                Tb.a((Tb) this.first, (LocationControllerObserver) this.second, this.flag);
                return;
            case 7: {
                SystemBarController controller = (SystemBarController) this.first;
                View view = (View) this.second;
                // True attaches the controller to the view itself; false attaches it to the window
                // found from the view, and does nothing if no window is found.
                if (this.flag) {
                    controller.attachToView(view);
                } else {
                    Window window = ViewWindows.findWindow(view);
                    if (window != null) {
                        controller.attachToWindow(window);
                    }
                }
                return;
            }
            case 8:
                com.applovin.impl.i0.a((com.applovin.impl.i0) this.first, this.flag, (Runnable) this.second);
                return;
            case 9:
                com.ironsource.sdk.controller.v.s.c((com.ironsource.sdk.controller.v.s) this.first, this.flag, (String) this.second);
                return;
            case 10:
                com.applovin.impl.v2.m(this.flag, (MaxAdRevenueListener) this.first, (MaxAd) this.second);
                return;
            // Covers kind 11 and any other value without its own case.
            default:
                com.applovin.impl.v2.u(this.flag, (MaxAdRequestListener) this.first, (String) this.second);
                return;
        }
    }
}
