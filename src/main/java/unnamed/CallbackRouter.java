/*
 * Lets one object stand in for many single-method callback interfaces. Each instance is built from
 * a target object and a kind number, and both are fixed once constructed. Each interface method
 * casts the target to the type it expects and forwards the call to it, or passes it to a static
 * helper. The no-argument a(), the two-argument a(x, s), a(h2) and apply pick their body by
 * switching on kind, and any kind they do not list falls through to their default branch. The
 * other methods ignore kind, so a pairing of target and kind that does not match the called method
 * fails with a ClassCastException only when that callback fires.
 */
package unnamed;

import android.location.LocationManager;

import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.my.target.common.MyTargetActivity;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.bidmachine.TrackEventType;

import java.util.List;

/**
 * Composite callback router.
 * <p>
 * The kind selects which callback body runs.
 */
public final class CallbackRouter implements com.my.target.p.b, Provider2, com.my.target.g2.a,
        com.my.tracker.obfuscated.z2, com.my.target.fk.d, yads.yk3, com.my.tracker.obfuscated.e0.c,
        com.my.target.g3, com.my.target.oe.a, yads.pp2, com.my.target.b0.a, com.my.target.uj.a, yads.ta0,
        com.my.target.wh.c, E, EventCallback, yads.kz, yads.qp, yads.xy0, FunctionWithThrowable {
    /**
     * Receiver of every forwarded call. Its runtime type must match the cast in whichever method
     * is invoked.
     */
    public final Object target;
    /**
     * Read only by the switching methods. The same value can mean different bodies in different
     * methods; for example, 5 finishes the activity in a() but takes the default in a(x, s).
     */
    public final int kind;

    @Override
    public final B a(
            final C serverRequest, final com.ironsource.I adServerResponseCallback
    ) {
        // Forwards the request and its response callback to a static helper on the target and
        // returns the helper's result unchanged.
        return com.ironsource.r6.c((com.ironsource.r6) this.target, serverRequest, adServerResponseCallback);
    }

    @Override
    public final yads.lc1 getRequest() {
        return yads.m70.a((yads.m70) this.target);
    }

    @Override
    public final void a() {
        Object target = this.target;
        // Kinds 5, 12, 15 and 20 have their own bodies. Any other value, 0 included, goes to the
        // default helper.
        switch (this.kind) {
            case 5:
                ((MyTargetActivity) target).finish();
                return;
            case 12:
                com.my.target.n6.a((com.my.target.n6) target);
                return;
            case 15:
                ((com.my.target.od) target).b();
                return;
            case 20:
                ((com.my.target.w1) target).a();
                return;
            default:
                com.my.target.q7.a((com.my.target.q7) target);
                return;
        }
    }

    @Override
    public final long a(long time) {
        Object object = this.target;
        // Passes the time straight through to the target and returns its value without changing
        // it.
        return ((yads.cw0) object).a(time);
    }

    @Override
    public final void a(
            final com.my.target.x item, final com.my.target.s result
    ) {
        // Only kind 0 takes the first branch; every other kind takes the default. Each branch also
        // casts item to a different subtype.
        switch (this.kind) {
            case 0:
                com.my.target.ie.a((com.my.target.ie) this.target, (com.my.target.l6) item, result);
                return;
            default:
                com.my.target.kh.a((com.my.target.kh) this.target, (com.my.target.nh) item, result);
                return;
        }
    }

    @Override
    public final void a(Object first, Object second, Object third) {
        ((com.my.tracker.obfuscated.l2) this.target)
                .b((com.my.tracker.obfuscated.q2) first, (Boolean) second, (com.my.tracker.obfuscated.b3) third);
    }

    @Override
    public final void a(List list) {
        ((com.my.tracker.obfuscated.n0) this.target).b(list);
    }

    @Override
    public final void a(yads.rp2 item, int index) {
        ((yads.nj0) this.target).a(item, index);
    }

    @Override
    public final void a(yads.ua0 value) {
        ((yads.pt) this.target).a((yads.ot) value);
    }

    @Override
    public final void a(boolean enabled) {
        ((com.my.target.pj) this.target).a(enabled);
    }

    /**
     * Stores the pair without checking it, so a bad kind shows up only as a wrong branch or a cast
     * failure later.
     */
    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(com.my.target.h2 event) {
        Object target = this.target;
        // Nine kinds are listed. Any value outside 2, 6, 7, 8, 13, 16, 17 and 25 reaches the
        // default helper.
        switch (this.kind) {
            case 2:
                com.my.target.kf.b((com.my.target.kf) target, event);
                return;
            case 6:
                com.my.target.l9.a((com.my.target.l9) target, event);
                return;
            case 7:
                com.my.target.la.a((com.my.target.la) target, event);
                return;
            case 8:
                com.my.target.le.c((com.my.target.le) target, event);
                return;
            case 13:
                com.my.target.nf.a((com.my.target.nf) target, event);
                return;
            case 16:
                com.my.target.p9.a((com.my.target.p9) target, event);
                return;
            case 17:
                com.my.target.pa.a((com.my.target.pa) target, event);
                return;
            case 25:
                com.my.target.s1.a((com.my.target.s1) target, event);
                return;
            default:
                com.my.target.sa.a((com.my.target.sa) target, event);
                return;
        }
    }

    @Override
    public final void accept(Object value) {
        // The untyped argument must be an Integer, or the cast throws before the helper runs.
        com.my.target.n3.c((com.my.target.p3) this.target, (Integer) value);
    }

    @Override
    public final Object apply(Object input) {
        Object target = this.target;
        // Kind 23 and kind 28 each have their own conversion. Every other kind treats the input as
        // a LocationManager.
        switch (this.kind) {
            case 23:
                return com.applovin.impl.r7.e1((com.applovin.impl.r7) target, (com.applovin.impl.j5) input);
            case 28:
                return ((yads.tx0) target).a((yads.f73) input);
            default:
                return io.appmetrica.analytics.location.impl.u.a((io.appmetrica.analytics.location.impl.u) target,
                        (LocationManager) input);
        }
    }

    @Override
    public final void e() {
        yads.rv2.a((yads.km) this.target);
    }

    @Override
    public final Object getLogMessage() {
        // The string is built only when getLogMessage is called. Concatenation uses the target's
        // toString.
        return "Dispatching event to server - " + (TrackEventType) this.target;
    }
}
