/*
 * Adapts the u2.a callback to one of two static handlers, picked by a kind tag that the chosen
 * constructor fixes. Each constructor stores a target, the sdk object and a payload, which
 * a(source, result) casts back and passes on along with both callback arguments.
 */
package unnamed;

import com.applovin.impl.l2;
import com.applovin.impl.n;
import com.applovin.impl.p;
import com.applovin.impl.p3;
import com.applovin.impl.q;
import com.applovin.impl.sdk.l;
import com.applovin.impl.t2;
import com.applovin.impl.u2;

import java.util.List;

public final class AdEventCallback implements u2.a {
    /**
     * Set only by the constructors: 0 sends to p.a and 1 to q.a, so the casts in a always match
     * the payload stored.
     */
    public final int kind;
    public final p3 target;
    public final l sdk;
    public final Object payload;

    public AdEventCallback(q loadRequestTracker, List list, l sdk) {
        this.kind = 1;
        this.target = loadRequestTracker;
        this.payload = list;
        this.sdk = sdk;
    }

    public AdEventCallback(p adRequestBuilder, l sdk, n adFormat) {
        this.kind = 0;
        this.target = adRequestBuilder;
        this.sdk = sdk;
        this.payload = adFormat;
    }

    @Override
    public final void a(l2 source, t2 result) {
        switch (this.kind) {
            case 0:
                p.a((p) this.target, this.sdk, (n) this.payload, source, result);
                return;
            default:
                q.a((q) this.target, (List) this.payload, this.sdk, source, result);
                return;
        }
    }
}
