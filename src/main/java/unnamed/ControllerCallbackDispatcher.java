/*
 * Callback that passes a received Nb to one of two static handlers, chosen by the kind fixed at
 * construction.
 */
package unnamed;

import com.ironsource.Nb;
import com.ironsource.Tb;

public final class ControllerCallbackDispatcher implements com.ironsource.sdk.controller.l.b {

    public final int kind;
    public final Object target;

    public ControllerCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Nb nb) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 casts the target to Tb, and every other kind casts it to e, so a target that does
        // not match its kind fails with ClassCastException.
        switch (kind) {
            default -> com.ironsource.sdk.controller.e.b((com.ironsource.sdk.controller.e) target, nb);
            case 0 -> Tb.d((Tb) target, nb);
        }
    }
}
