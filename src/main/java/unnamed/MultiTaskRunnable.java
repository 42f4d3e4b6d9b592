/*
 * Packs unrelated deferred jobs into one Runnable: the mode fixed at construction picks a branch
 * in run, and owner, firstArg and secondArg are cast to whatever that branch expects. The branches
 * cover an app bar scroll animation, view detaching, ad session teardown and errors, a report send
 * with a backoff pause, a background call posted to a handler, loader submissions, video ad load
 * failure, service connection, asset pack states and a delayed post. The mode 1 and mode 12
 * constructors fill the slots in a different order from the general one, so each caller must match
 * its branch's casts.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.ErrorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiTaskRunnable implements Runnable {
    public Object owner;
    public Object firstArg;
    public Object secondArg;

    public final int mode;

    // Constructor for mode 1
    public MultiTaskRunnable(ViewDetacher detacher, DetachableView view, Runnable onDetached) {
        // Callback goes in firstArg and view in secondArg, matching the casts in case 1.
        mode = 1;
        this.owner = detacher;
        this.secondArg = view;
        this.firstArg = onDetached;
    }

    // Default constructor for mode 5
    public MultiTaskRunnable() {
        mode = 5;
    }

    public MultiTaskRunnable(Object owner, Object firstArg, Object secondArg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    // Constructor for mode 12
    public MultiTaskRunnable(com.google.android.play.core.assetpacks.p outerInstance, ArrayList pack, TaskCompletionSource tcs) {
        // Here owner holds the task source and firstArg holds the p instance, as case 12 expects.
        mode = 12;
        this.firstArg = outerInstance;
        this.secondArg = pack;
        this.owner = tcs;
    }

    @Override
    public void run() {
        switch(this.mode) {
            case 0: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)firstArg;
                HeaderScrollBehavior appBarLayoutBehavior = (HeaderScrollBehavior)owner;
                View view = (View)secondArg;
                // With no view or no scroller the job ends without reposting itself, so the
                // animation just stops.
                if (view != null) {
                    OverScroller scroller = appBarLayoutBehavior.scroller;
                    if (scroller != null) {
                        // While the scroller still moves, the header goes to its current Y and
                        // this same runnable is reposted for the next animation frame.
                        if (scroller.computeScrollOffset()) {
                            appBarLayoutBehavior.setHeaderOffset(coordinatorLayout, view, appBarLayoutBehavior.scroller.getCurrY());
                            view.postOnAnimation(this);
                        } else {
                            // When scrolling ends, F is called with the layout and the bar. Then,
                            // only if the bar's l is set, C's result goes through f into e. This
                            // runs once, since nothing is reposted.
                            AppBarLayout.BaseBehavior temp = (AppBarLayout.BaseBehavior) appBarLayoutBehavior;
                            final AppBarLayout appBar =  (AppBarLayout) view;
                            temp.F(coordinatorLayout, appBar);
                            if (appBar.l) {
                                appBar.e(appBar.f(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                            }
                        }
                    }
                }
                break;
            }

            case 1: {
                ((ViewDetacher) owner).detach((View) secondArg);
                // The callback is optional and runs only after detach returns.
                Runnable onDetached = (Runnable) firstArg;
                if (onDetached != null) {
                    onDetached.run();
                }
                break;
            }

            case 2: {
                WebAdSession viewabilityAdSession = (WebAdSession) owner;
                try {
                    // References are cleared before finish, so they are gone even if finish
                    // throws.
                    viewabilityAdSession.trackedView = null;
                    viewabilityAdSession.adEvents = null;
                    final AdSession adSession = viewabilityAdSession.adSession;
                    if (adSession != null) {
                        adSession.finish();
                    }
                    viewabilityAdSession.logState("destroy");
                    // firstArg is optional; when present it is posted to the handler in secondArg
                    // after destroyDelayMs.
                    if ((Runnable) firstArg != null) {
                        Handler handler = (Handler) secondArg;
                        Runnable runnable = (Runnable) firstArg;
                        long delay = viewabilityAdSession.destroyDelayMs();
                        handler.postDelayed(runnable, delay);
                    }
                } catch (Throwable th) {
                    // Any Throwable is only logged, so a failing finish also skips the log entry
                    // and the delayed post.
                    ErrorLogger.log(th);
                }
                break;
            }

            case 3: {
                WebAdSession viewabilityAdSession2 = (WebAdSession) owner;
                try {
                    AdSession adSession2 = viewabilityAdSession2.adSession;
                    // With no session, nothing is sent or logged.
                    if (adSession2 != null) {
                        adSession2.error((ErrorType) firstArg, (String) secondArg);
                        viewabilityAdSession2.logState("error");
                    }
                } catch (Throwable th2) {
                    ErrorLogger.log(th2);
                }
                break;
            }

            case 4: {
                ReportRetryPolicy dataTransportCrashlyticsReportSender = (ReportRetryPolicy) owner;
                CrashReportData crashlyticsReportWithSessionId = (CrashReportData) firstArg;
                // The report is sent first, then the queue counter is reset to 0 before the pause.
                dataTransportCrashlyticsReportSender.sendReport(crashlyticsReportWithSessionId, (TaskCompletionSource) secondArg);
                ((AtomicInteger) dataTransportCrashlyticsReportSender.queueState.counter).set(0);
                // The delay in ms is 60000 / ratePerMinute times backoffBase to the power
                // getStep(), capped at 3600000 (one hour). Rate 10, base 2 and step 3 give 6000 *
                // 8 = 48000 ms, logged as 48.00 s. A zero rate divides to infinity and so falls to
                // the cap.
                double min = Math.min(3600000.0d, (60000.0d / dataTransportCrashlyticsReportSender.ratePerMinute) * Math.pow(dataTransportCrashlyticsReportSender.backoffBase, dataTransportCrashlyticsReportSender.getStep()));
                StringBuilder sb = new StringBuilder();
                sb.append("Delay for: ");
                Object[] objArr = {Double.valueOf(min / 1000.0d)};
                sb.append(String.format(Locale.US, "%.2f", objArr));
                sb.append(" s for report: ");
                sb.append(crashlyticsReportWithSessionId.sessionId);
                String sb2 = sb.toString();
                // The debug line is built every time but written only when Log allows level 3 for
                // the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", sb2, null);
                }
                try {
                    // Blocks the calling thread for the whole delay. An interrupt ends the wait
                    // early and is swallowed, and the thread's interrupted status stays cleared.
                    Thread.sleep((long) min);
                } catch (InterruptedException unused) {
                }
                break;
            }

            case 5: {
                Object ret;
                try {
                    // The callable runs on the current thread, and any Exception becomes a null
                    // result. A ResultRunnable is posted in both cases, carrying null after a
                    // failure.
                    ret = ((ResultCallable)firstArg).call();
                } catch (Exception ex) {
                    ret = null;
                }
                ResultTarget target = (ResultTarget)secondArg;
                Handler handler = (Handler) owner;
                handler.post(new ResultRunnable(16, target, ret));
                break;
            }

            case 6:
                ((AssetLoader) firstArg).submit(new AssetCallback(this, 15));
                break;

            case 7:
                ((FullscreenAdLoader) firstArg).submit(new FullscreenCallback(this, 23));
                break;

            case 8:
                ((AssetLoader) firstArg).submit(new TaggedDelegate(this, 20));
                break;

            case 9:
                ((FullscreenAdLoader) firstArg).submit(new ValueHolder(this, 20));
                break;

            case 10: {
                ResultCallback callback = ((ResultCallback) secondArg);
                JsonTextParser error = (JsonTextParser) firstArg;
                VideoAd videoAd = (VideoAd) owner;
                AdLoadListener al = videoAd.loadListener;

                // The load listener gets the raw error first, then the result callback gets its
                // own notice.
                if (al != null) {
                    al.onLoadFailed(error);
                }

                if (callback != null) {
                    LoadMode loadMode = videoAd.loadMode;
                    // A PartialLoad ad that was displayed but not finished gets a new
                    // JsonTextParser built with 6. Its message is the load mode, " load failed
                    // after display - " and the original error. Every other case passes the
                    // original error unchanged.
                    if (loadMode == LoadMode.PartialLoad && videoAd.displayed.get() && !videoAd.finished.get()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(videoAd.loadMode);
                        sb.append(" load failed after display - ");
                        sb.append(error);
                        String errorMsg = sb.toString();
                        callback.onResult(
                                videoAd,
                           new JsonTextParser(6,
                                   errorMsg,
                                   0)
                        );
                    } else {
                        callback.onResult(videoAd, error);
                    }
                }
                break;
            }

            case 11:
                ((ServiceConnectionHandler) owner).onConnected((ComponentName) firstArg, (IBinder) secondArg);
                return;

            case 12: {
                // For assetPackStates
                com.google.android.play.core.assetpacks.p assetPackState = (com.google.android.play.core.assetpacks.p) firstArg;
                ArrayList pack = (ArrayList) secondArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) owner;

                // First pass: each name's state from j(1, name) is stored under that name and its
                // e field is added to the total. A PackOperationException fails the task at once,
                // before the second pass. A repeated name is summed twice but kept once in the
                // map.
                HashMap hashMap = new HashMap();
                Iterator packIterator = pack.iterator();
                long totalSize = 0;
                while (packIterator.hasNext()) {
                    String packName = (String) packIterator.next();
                    try {
                        com.google.android.play.core.assetpacks.bs packState = assetPackState.j(1, packName);
                        totalSize += packState.e;
                        hashMap.put(packName, packState);
                    } catch (PackOperationException e) {
                        taskCompletionSource.setException(e);
                        return;
                    }
                }
                // Second pass: each name gets its own id from p.i.getAndIncrement and goes through
                // i with 1, 2 and 3 in that order. The result, holding the total and the map, is
                // set only after every name passes. An exception fails the task and ends the loop.
                Iterator nameIterator = pack.iterator();
                while (true) {
                    if (!nameIterator.hasNext()) {
                        taskCompletionSource.setResult(new com.google.android.play.core.assetpacks.e(totalSize, hashMap));
                        break;
                    }
                    String packName2 = (String) nameIterator.next();
                    try {
                        int sessionId = com.google.android.play.core.assetpacks.p.i.getAndIncrement();
                        assetPackState.i(sessionId, 1, packName2);
                        assetPackState.i(sessionId, 2, packName2);
                        assetPackState.i(sessionId, 3, packName2);
                    } catch (PackOperationException e2) {
                        taskCompletionSource.setException(e2);
                        break;
                    }
                }
                return;
            }

            case 13: {
                CompletionHandler completionHandler = (CompletionHandler) owner;
                // Posts the completion runnable first, then schedules firstArg on the handler to
                // run 1000 ms later.
                ThreadPoster.post(new CompleteRunnable(completionHandler, 1));
                Handler handler2 = (Handler) secondArg;
                handler2.postDelayed((Runnable) firstArg, 1000L);
                break;
            }

            // Any other mode, including negative values and 14 or more, reports an error to the
            // session in owner. It works like case 3, but owner is an OmidAdSession and logging
            // goes through the static logEvent.
            default: {
                OmidAdSession omidAdSession = (OmidAdSession) owner;
                try {
                    AdSession adSession3 = omidAdSession.adSession;
                    if (adSession3 != null) {
                        adSession3.error((ErrorType) firstArg, (String) secondArg);
                        OmidAdSession.logEvent("error");
                    }
                } catch (Throwable th3) {
                    ErrorLogger.log(th3);
                }
                break;
            }
        }

    }

}
