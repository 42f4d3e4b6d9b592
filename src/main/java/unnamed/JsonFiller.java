/*
 * Function1 whose invoke runs one of ten bodies, picked by variant, each reading the target
 * captured at construction. Variant 0 toggles a compose entry and returns a ResetAction, and
 * variant 1 forwards to Uc.a. The remaining variants fill the JsonObjectBuilder argument from the
 * target and return Unit. In those builder cases, fields handed to p5.e travel with a constant of
 * c and with flag, o.p gates the optional service fields by key name and flag, and the other
 * fields are written directly.
 */
package unnamed;

import android.os.Build;

import com.appodeal.ads.ext.JsonObjectBuilder;
import com.appodeal.ads.modules.common.internal.service.ServiceData;
import com.appodeal.ads.networking.binders.d;
import com.appodeal.ads.networking.binders.e;
import com.appodeal.ads.networking.binders.i;
import com.appodeal.ads.networking.binders.p;
import com.appodeal.ads.p5;
import com.appodeal.ads.privacy.c;
import com.facebook.appevents.o;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Uc;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared lambda body; variant selects which captured object is handled.
public final class JsonFiller implements Function1 {
    /**
     * Chooses the branch in invoke; any value other than 0 through 8 takes the default branch, and
     * the target must have the type that branch casts to, or the cast fails.
     */
    public final int variant;
    /**
     * Cast per branch to ComposeEntry, Uc, p, ServiceData.AppsFlyer, ServiceData.Adjust,
     * ServiceData.FacebookAnalytics, ServiceData.Firebase, e, d, or i in the default branch.
     */
    public final Object target;
    /**
     * Passed unchanged to every p5.e, Uc.a and o.p call, and used as the enabled state in variant
     * 0.
     */
    public final boolean flag;

    public JsonFiller(boolean z, Object obj, int i) {
        this.variant = i;
        this.flag = z;
        this.target = obj;
    }

    /**
     * Sets the same fields as the other constructor with the first two parameters swapped, so
     * either argument order builds an identical function.
     */
    public JsonFiller(Object obj, boolean z, int i) {
        this.variant = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ComposerAction composerAction = (ComposerAction) obj;
                boolean z = this.flag;
                ComposeEntry composeEntry = (ComposeEntry) this.target;
                // View and controller get the same enabled value before the ResetAction is built
                // from the incoming action and this entry.
                composeEntry.view.setEnabled(z);
                composeEntry.controller.setEnabledState(z);
                return new ResetAction(composerAction, composeEntry);
            case 1:
                return Uc.a(this.flag, (Uc) this.target, (InMobiNative) obj);
            case 2:
                p pVar = (p) this.target;
                JsonObjectBuilder jsonBuilder = (JsonObjectBuilder) obj;
                // user id, user agent and local time go through p5.e with flag, while locale,
                // consent_report, token and timezone are written without it.
                p5.e(jsonBuilder, c.USER_ID, pVar.a, this.flag);
                jsonBuilder.hasValue("locale", pVar.b);
                jsonBuilder.hasObject("consent_report", pVar.c_3);
                jsonBuilder.hasObject("token", pVar.d);
                p5.e(jsonBuilder, c.USER_AGENT, pVar.e, this.flag);
                jsonBuilder.hasValue("timezone", pVar.f);
                p5.e(jsonBuilder, c.LOCAL_TIME, pVar.g, this.flag);
                return Unit.INSTANCE;
            case 3:
                ServiceData.AppsFlyer appsFlyer = (ServiceData.AppsFlyer) this.target;
                JsonObjectBuilder jsonBuilder2 = (JsonObjectBuilder) obj;
                // AppsFlyer here and Adjust below share one shape: attribution id and conversion
                // data go to p5.f only when o.p accepts the service name with flag.
                if (o.p("appsflyer", this.flag)) {
                    p5.f(jsonBuilder2, appsFlyer.getAttributionId(), appsFlyer.getConversionData());
                }
                return Unit.INSTANCE;
            case 4:
                ServiceData.Adjust adjust = (ServiceData.Adjust) this.target;
                JsonObjectBuilder jsonBuilder3 = (JsonObjectBuilder) obj;
                if (o.p("adjust", this.flag)) {
                    p5.f(jsonBuilder3, adjust.getAttributionId(), adjust.getConversionData());
                }
                return Unit.INSTANCE;
            case 5:
                ServiceData.FacebookAnalytics facebookAnalytics = (ServiceData.FacebookAnalytics) this.target;
                JsonObjectBuilder jsonBuilder4 = (JsonObjectBuilder) obj;
                String userId = facebookAnalytics.getUserId();
                // Only user_id is gated; app_id is written on every call.
                if (o.p("user_id", this.flag)) {
                    jsonBuilder4.hasValue("user_id", userId);
                }
                jsonBuilder4.hasValue("app_id", facebookAnalytics.getAppId());
                return Unit.INSTANCE;
            case 6:
                ServiceData.Firebase firebase = (ServiceData.Firebase) this.target;
                JsonObjectBuilder jsonBuilder5 = (JsonObjectBuilder) obj;
                String appInstanceId = firebase.getAppInstanceId();
                // Each of the two Firebase values is gated on its own key, so one can be written
                // while the other is skipped.
                if (o.p("app_instance_id", this.flag)) {
                    jsonBuilder5.hasValue("app_instance_id", appInstanceId);
                }
                String keywordsAsString = firebase.getKeywordsAsString();
                if (o.p("keywords", this.flag)) {
                    jsonBuilder5.hasValue("keywords", keywordsAsString);
                }
                return Unit.INSTANCE;
            case 7:
                e eVar = (e) this.target;
                JsonObjectBuilder jsonBuilder6 = (JsonObjectBuilder) obj;
                jsonBuilder6.hasValue("app_key", eVar.a);
                jsonBuilder6.hasValue("sdk", eVar.b);
                // os is the fixed string "Android", and the Build.VERSION.RELEASE string is
                // written under three keys: os_version, osv and android.
                jsonBuilder6.hasValue("os", "Android");
                jsonBuilder6.hasValue("os_version", Build.VERSION.RELEASE);
                jsonBuilder6.hasValue("osv", Build.VERSION.RELEASE);
                jsonBuilder6.hasValue("platform", eVar.c_3);
                jsonBuilder6.hasValue("android", Build.VERSION.RELEASE);
                jsonBuilder6.hasValue("android_level", eVar.d);
                jsonBuilder6.hasValue("package", eVar.e);
                jsonBuilder6.hasValue("package_version", eVar.f);
                jsonBuilder6.hasValue("version_code", eVar.g);
                jsonBuilder6.hasValue("install_time", eVar.h);
                jsonBuilder6.hasValue("installer", eVar.i);
                jsonBuilder6.hasValue("framework", eVar.j);
                jsonBuilder6.hasValue("framework_version", eVar.k_2);
                jsonBuilder6.hasValue("plugins_version", eVar.l);
                // Each c constant in this branch pairs one field of e with flag in p5.e; the plain
                // keys between them are written directly.
                p5.e(jsonBuilder6, c.PXRATIO, eVar.m, this.flag);
                jsonBuilder6.hasValue("device_type", eVar.n);
                jsonBuilder6.hasValue("http_allowed", eVar.o);
                jsonBuilder6.hasValue("manufacturer", Build.MANUFACTURER);
                p5.e(jsonBuilder6, c.MODEL, eVar.p, this.flag);
                jsonBuilder6.hasValue("rooted", eVar.q);
                p5.e(jsonBuilder6, c.WEBVIEW_VERSION, eVar.r, this.flag);
                jsonBuilder6.hasValue("width", eVar.s);
                jsonBuilder6.hasValue("height", eVar.t);
                p5.e(jsonBuilder6, c.CRR, eVar.u, this.flag);
                p5.e(jsonBuilder6, c.BATTERY, eVar.v, this.flag);
                p5.e(jsonBuilder6, c.STORAGE_SIZE, eVar.w, this.flag);
                p5.e(jsonBuilder6, c.STORAGE_FREE, eVar.x, this.flag);
                p5.e(jsonBuilder6, c.STORAGE_USED, eVar.y, this.flag);
                p5.e(jsonBuilder6, c.RAM_SIZE, eVar.z, this.flag);
                p5.e(jsonBuilder6, c.RAM_FREE, eVar.A, this.flag);
                p5.e(jsonBuilder6, c.RAM_USED, eVar.B, this.flag);
                p5.e(jsonBuilder6, c.CPU_USAGE, eVar.C, this.flag);
                jsonBuilder6.hasValue("coppa", eVar.D);
                jsonBuilder6.hasValue("test", eVar.E);
                jsonBuilder6.hasObject("ext", eVar.F);
                return Unit.INSTANCE;
            case 8:
                d dVar = (d) this.target;
                JsonObjectBuilder jsonBuilder7 = (JsonObjectBuilder) obj;
                // Every field except adidg passes through p5.e with flag.
                p5.e(jsonBuilder7, c.IFA, dVar.a, this.flag);
                p5.e(jsonBuilder7, c.ADVERTISING_TRACKING, dVar.b, this.flag);
                jsonBuilder7.hasValue("adidg", dVar.c_3);
                p5.e(jsonBuilder7, c.APP_SET_ID, dVar.d, this.flag);
                p5.e(jsonBuilder7, c.APP_SET_ID_SCOPE, dVar.e, this.flag);
                return Unit.INSTANCE;
            default:
                // Covers any variant other than 0 through 8 and writes three fields of i under
                // c.LT, c.LAT and c.LON.
                i iVar = (i) this.target;
                JsonObjectBuilder jsonBuilder8 = (JsonObjectBuilder) obj;
                p5.e(jsonBuilder8, c.LT, iVar.a, this.flag);
                p5.e(jsonBuilder8, c.LAT, iVar.b, this.flag);
                p5.e(jsonBuilder8, c.LON, iVar.c, this.flag);
                return Unit.INSTANCE;
        }
    }
}
