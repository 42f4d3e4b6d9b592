/*
 * One callback class implements many unrelated listener interfaces from ad SDKs, consent, Google
 * tasks and Sentry, and forwards each call to the object held in c_3. The int b picks a branch
 * only inside the methods that serve several cases: e, evaluate and onPaidEvent. The other methods
 * ignore b and cast c_3 straight to the type they expect, so an instance only works for the
 * interface and case it was built for; any other use ends in a ClassCastException. No state is
 * kept besides the two final fields.
 */
package com.appodeal.ads.adapters.admob.rewarded_video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.adapters.bidonmediation.banner.AdmobBannerImpl;
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl;
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl$load$requestListener$1;
import com.appodeal.ads.adapters.iab.unified.d;
import com.appodeal.ads.adapters.iab.unified.o;
import com.appodeal.ads.f5;
import com.appodeal.ads.g0;
import com.appodeal.ads.regulator.m;
import com.appodeal.ads.s0;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.ConsentManagerError;
import com.appodeal.consent.OnConsentFormDismissedListener;
import com.appodeal.consent.OnConsentFormLoadFailureListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.ILogger;
import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.android.core.g1;
import io.sentry.android.core.h0;
import io.sentry.android.core.internal.gestures.f;
import io.sentry.android.core.performance.g;
import io.sentry.android.core.x0;
import io.sentry.android.replay.capture.c;
import io.sentry.android.replay.capture.n;
import io.sentry.b4;
import io.sentry.cache.tape.i;
import io.sentry.d1;
import io.sentry.g4;
import io.sentry.m7;
import io.sentry.okhttp.h;
import io.sentry.p1;
import io.sentry.util.l;
import io.sentry.util.network.e;
import io.sentry.x5;
import io.sentry.z6;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

import unnamed.HttpResponse;

public final class b implements OnUserEarnedRewardListener, AppLovinSdk.SdkInitializationListener, OnPaidEventListener, d, OnConsentFormDismissedListener, OnSuccessListener, OnConsentFormLoadFailureListener, g, g4, g1, l, e, b4 {
    // Selects which of the merged callbacks this instance performs; c_3 is the object it acts on.
    public final int b;
    public final Object c_3;

    /**
     * The middle argument is accepted but not stored; only the type code and target are kept.
     */
    public b(int type, Object extra, Object target) {
        this.b = type;
        this.c_3 = target;
    }

    public b(Object target, int type) {
        this.b = type;
        this.c_3 = target;
    }

    @Override
    public io.sentry.util.network.b a(Object response) {
        // Delegates to h.a with the h instance in c_3 and the response cast to HttpResponse.
        return h.a((h) this.c_3, (HttpResponse) response);
    }

    public void c(AdUnitParams adUnitParams) {
        o owner = (o) this.c_3;
        Handler handler = owner.f;
        // Posts message code 1 carrying the params to the owner's handler f, so the params are
        // handled on that handler's looper thread rather than on the caller's thread.
        handler.sendMessage(handler.obtainMessage(1, adUnitParams));
    }

    @Override
    public void d(f5 value) {
        ((d1) this.c_3).F(new f5());
    }

    @Override
    public void e(d1 scope) {
        String t;
        // Any value of b other than 9, 11, 12, 13, 14 and 15 reaches default, which casts c_3 to
        // n.
        switch (this.b) {
            case 9:
                scope.K(new g0(6, (p1) this.c_3, scope));
                return;
            case 14:
                p1[] transactionHolder = (p1[]) this.c_3;
                // Case 14 writes into a one-element array, so the transaction can be read back
                // from index 0 after this call returns.
                transactionHolder[0] = scope.getTransaction();
                return;
            case 13:
                f listener = (f) this.c_3;
                scope.K(new g0(10, listener, scope));
                return;
            case 15:
                scope.q(((io.sentry.android.replay.capture.e) this.c_3).k());
                return;
            default:
                c capture = (n) this.c_3;
                scope.q(capture.k());
                // A null D() result stores null; otherwise the string is passed through
                // StringsKt.b0 with '.' before being written through l.
                t = scope.D();
                capture.l.setValue(capture, c.u[2], t != null ? StringsKt.b0('.', t, t) : null);
                return;
            case 11:
                AtomicLong atomicLong = ((x0) this.c_3).b;
                // Case 11 fills the counter only once: while it is still 0 and the scope has a
                // session with a non-null date b, that date's millisecond time is stored; a
                // nonzero counter, missing session or null date leaves it unchanged.
                if (atomicLong.get() == 0) {
                    m7 session = scope.getSession();
                    if (session != null) {
                        Date date = session.b;
                        if (date != null) {
                            atomicLong.set(date.getTime());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                m7 currentSession = scope.getSession();
                // Case 12 sets the flag only when a session exists and its date b is set; it never
                // resets the flag to false.
                if (currentSession == null || currentSession.b == null) {
                    return;
                }
                ((AtomicBoolean) this.c_3).set(true);
                return;
        }
    }

    @Override
    public Object evaluate() {
        switch (this.b) {
            case 18: {
                io.sentry.cache.f scopeCache = (io.sentry.cache.f) this.c_3;
                z6 options = scopeCache.a_4;
                // With no cache directory the method falls back to a new tape.b queue instead of a
                // file-backed one.
                File cacheDir = io.sentry.cache.a.b(options, ".scope-cache");
                io.sentry.cache.tape.f queue;
                if (cacheDir == null) {
                    options.getLogger().o(x5.INFO, "Cache dir is not set, cannot store in scope cache");
                    queue = new io.sentry.cache.tape.b();
                } else {
                    File breadcrumbsFile = new File(cacheDir, "breadcrumbs.json");
                    i fileQueue;
                    try {
                        // The file queue is sized by the options' maximum breadcrumb count.
                        int maxBreadcrumbs = options.getMaxBreadcrumbs();
                        RandomAccessFile raf = i.b(breadcrumbsFile);
                        try {
                            fileQueue = new i(breadcrumbsFile, raf, maxBreadcrumbs);
                        } catch (Throwable error) {
                            // Closes the opened file before rethrowing, so a failing constructor
                            // does not leave the handle open.
                            raf.close();
                            throw error;
                        }
                    } catch (IOException openError) {
                        // Delete the file and try once more.
                        try {
                            breadcrumbsFile.delete();
                            int maxBreadcrumbs = options.getMaxBreadcrumbs();
                            RandomAccessFile raf = i.b(breadcrumbsFile);
                            try {
                                fileQueue = new i(breadcrumbsFile, raf, maxBreadcrumbs);
                            } catch (Throwable error) {
                                raf.close();
                                throw error;
                            }
                        } catch (IOException retryError) {
                            // A second IOException is logged and the fallback tape.b is returned
                            // directly, skipping the wrapping below; non-IO throwables from the
                            // constructor propagate to the caller.
                            options.getLogger().d(x5.ERROR, "Failed to create breadcrumbs queue", retryError);
                            return new io.sentry.cache.tape.b();
                        }
                    }
                    // Both successful paths, first try or retry, end here, wrapping the file queue
                    // in tape.d together with an object built from scopeCache and code 27.
                    queue = new io.sentry.cache.tape.d(fileQueue, new com.appodeal.ads.adapters.applovin_max.mediation.amazon.f(scopeCache, 27));
                }
                return queue;
            }
            case 17:
                return ((io.sentry.cache.b) this.c_3).b_3.getSerializer();
            default:
                // Any code other than 17 or 18 returns the result of io.sentry.util.n.k for the
                // FrameMetricsAggregator class name, using the ILogger in c_3.
                return io.sentry.util.n.k("androidx.core.app.FrameMetricsAggregator", (ILogger) this.c_3);
        }
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Passes the callback in c_3 and the reward item to UnifiedAdmobRewarded.i.
        UnifiedAdmobRewarded.i((UnifiedRewardedCallback) this.c_3, rewardItem);
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        com.appodeal.ads.adapters.applovin_max.c owner = (com.appodeal.ads.adapters.applovin_max.c) this.c_3;
        // Sets owner flag c to true and b to false before posting the follow-up task to the main
        // looper, so that task sees both flags already updated.
        owner.c.set(true);
        owner.b.set(false);
        new Handler(Looper.getMainLooper()).post(new com.appodeal.ads.f(owner, 4));
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        // Code 2 routes the revenue value to the banner; every other code treats c_3 as an
        // interstitial.
        switch (this.b) {
            case 2:
                AdmobBannerImpl.b((AdmobBannerImpl) this.c_3, adValue);
                return;
            default:
                AdmobInterstitialImpl$load$requestListener$1.c((AdmobInterstitialImpl) this.c_3, adValue);
                return;
        }
    }

    @Override
    public void b() {
        Activity activity;
        FeedbackShakeIntegration feedbackShakeIntegration = (FeedbackShakeIntegration) this.c_3;
        Reference weakReference = feedbackShakeIntegration.e_2;
        if (weakReference != null) {
            activity = (Activity) weakReference.get();
        } else {
            activity = null;
        }
        Boolean bool = h0.f.e_2;
        // The action runs only when the weakly held activity is still alive, d is non-null, f is
        // false and h0.f.e_2 is not TRUE; a null e_2 counts as not TRUE. The work is posted to the
        // activity's UI thread.
        if (activity != null) {
            if (feedbackShakeIntegration.d != null && !feedbackShakeIntegration.f && !Boolean.TRUE.equals(bool)) {
                activity.runOnUiThread(new com.applovin.mediation.adapters.a(13, feedbackShakeIntegration, activity));
            }
        }
    }

    @Override // com.appodeal.consent.OnConsentFormDismissedListener
    public void onConsentFormDismissed(ConsentManagerError consentManagerError) {
        m consentRegulator = (m) this.c_3;
        // A null error reports regulator.a.a; a non-null error is wrapped in regulator.c with the
        // error.
        if (consentManagerError == null) {
            consentRegulator.a(com.appodeal.ads.regulator.a.a);
        } else {
            consentRegulator.a(new com.appodeal.ads.regulator.c(consentManagerError));
        }
    }

    @Override // com.appodeal.consent.OnConsentFormLoadFailureListener
    public void onConsentFormLoadFailure(ConsentManagerError consentManagerError) {
        // Load failure reuses the dismissed path: ConsentManager.a receives the dismissed-listener
        // in c_3 together with the error.
        ConsentManager.a((OnConsentFormDismissedListener) this.c_3, consentManagerError);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        ((s0) this.c_3).invoke(result);
    }
}
