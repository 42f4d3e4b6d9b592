/*
 * Packages a single deferred call into a third-party SDK as a Runnable. The constructor stores a
 * kind, a target and an argument, and run casts both objects to the types that kind expects and
 * makes the matching call. Kinds 0 to 28 have their own case, and any other value runs the default
 * call. Nothing is checked when the object is built, so a kind paired with the wrong objects fails
 * only inside run, with a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.installreferrer.api.ReferrerDetails;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.inmobi.media.Fk;
import com.inmobi.media.Z2;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

import java.util.List;
import java.util.Map;

public final class DispatchRunnable3 implements Runnable {

    /**
     * Read only by run's switch; negative values and values above 28 both reach the default
     * branch.
     */
    public final int kind;
    /**
     * The first parameter of the chosen static call, except in kind 28 where it is the receiver.
     * Its expected type differs from kind to kind.
     */
    public final Object target;

    /**
     * The second parameter of the call; null passes every cast, so a null argument reaches the
     * callee unchanged.
     */
    public final Object argument;

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                com.ironsource.kb.i((com.ironsource.kb) target, (LevelPlayAdError) argument);
                break;
            case 1:
                yads.kd1.a((yads.kd1) target, (Activity) argument);
                break;
            case 2:
                // Kinds 2 and 3 target the same class but call different methods, one with a
                // String and one with an initialization configuration.
                com.applovin.impl.sdk.l.m((com.applovin.impl.sdk.l) target, (String) argument);
                break;
            case 3:
                com.applovin.impl.sdk.l.n((com.applovin.impl.sdk.l) target, (AppLovinSdkInitializationConfiguration) argument);
                break;
            case 4:
                com.my.target.l2.e((com.my.target.g3) target, (com.my.target.si.a) argument);
                break;
            case 5:
                com.applovin.impl.sdk.m.d((com.applovin.impl.sdk.m) target, (AppLovinBidTokenCollectionListener) argument);
                break;
            case 6:
                // Kinds 6 and 7 call the same method name on the same target type; the argument's
                // cast decides which overload runs.
                com.inmobi.media.m1.a((com.inmobi.media.m1) target, (com.inmobi.media.xi) argument);
                break;
            case 7:
                com.inmobi.media.m1.a((com.inmobi.media.m1) target, (Fk) argument);
                break;
            case 8:
                com.applovin.impl.m5.e((com.applovin.impl.m5) target, (com.applovin.impl.m3) argument);
                break;
            case 9:
                com.ironsource.m6.b((com.ironsource.m6) target, (LevelPlayAdInfo) argument);
                break;
            case 10:
                com.my.tracker.obfuscated.n.b((MyTracker.AttributionListener) target, (MyTrackerAttribution) argument);
                break;
            case 11:
                com.my.tracker.obfuscated.n0.b((com.my.tracker.obfuscated.n0) target, (List) argument);
                break;
            case 12:
                com.my.tracker.obfuscated.n1.a((com.my.tracker.obfuscated.n1) target, (List) argument);
                break;
            case 13:
                com.applovin.impl.n5.e((com.applovin.impl.n5) target, (AppLovinAdLoadListener) argument);
                break;
            case 14:
                com.applovin.impl.n8.e((com.applovin.impl.n8) target, (String) argument);
                break;
            case 15:
                // Kinds 14 and 15 share a target type but call e with a String and f with a
                // WebView.
                com.applovin.impl.n8.f((com.applovin.impl.n8) target, (WebView) argument);
                break;
            case 16:
                com.ironsource.nb.e((com.ironsource.nb) target, (Map) argument);
                break;
            case 17:
                com.applovin.impl.sdk.o.b((com.applovin.impl.sdk.o) target, (Long) argument);
                break;
            case 18:
                com.applovin.impl.o3.b((com.applovin.impl.o3) target, (Context) argument);
                break;
            case 19:
                com.ironsource.o6.b((com.ironsource.o6) target, (LevelPlayAdInfo) argument);
                break;
            case 20:
                // Uses only platform types here: the target is cast to ViewGroup and the argument
                // to View.
                yads.ok3.a((ViewGroup) target, (View) argument);
                break;
            case 21:
                io.appmetrica.analytics.idsync.impl.p.a((io.appmetrica.analytics.idsync.impl.p) target, (RequestConfig) argument);
                break;
            case 22:
                // Unlike kind 21, the target here is cast to y and the argument to p, so the same
                // static name resolves to a different overload.
                io.appmetrica.analytics.idsync.impl.p.a((io.appmetrica.analytics.idsync.impl.y) target,
                        (io.appmetrica.analytics.idsync.impl.p) argument);
                break;
            case 23:
                com.my.target.p.c((com.my.target.p) target, (com.my.target.tb) argument);
                break;
            case 24:
                com.my.tracker.obfuscated.p0.a((com.my.tracker.obfuscated.p0) target, (ReferrerDetails) argument);
                break;
            case 25:
                com.applovin.impl.p2.b((com.applovin.impl.p2) target, (AppLovinAd) argument);
                break;
            case 26:
                com.applovin.impl.p2.e((com.applovin.impl.p2) target, (com.applovin.impl.sdk.ad.b) argument);
                break;
            case 27:
                com.applovin.impl.p2.f((com.applovin.impl.p2) target, (Context) argument);
                break;
            case 28:
                ((yads.p82) target).a((yads.n82) argument);
                break;
            default:
                // Reverses the usual roles: the target is cast to the parameter type Z2, and the
                // argument to q3, the class that owns the called method.
                com.inmobi.media.q3.a((Z2) target, (com.inmobi.media.q3) argument);
        }

    }

    public DispatchRunnable3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
