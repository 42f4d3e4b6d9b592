/*
 * Holds a target, ad metadata and a selector, so that a later run() can hand the metadata to one
 * of two static callbacks on the target's class.
 */
package unnamed;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa;

public final class AdCallbackRunnable implements Runnable {
    public final int kind;
    public final xa target;
    public final AdMetaInfo adMetaInfo;

    public AdCallbackRunnable(xa target, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdMetaInfo adMetaInfo = this.adMetaInfo;
        xa target = this.target;
        // Kind 0 routes to xa.b. Every other value, including negatives, falls through to xa.a.
        switch (kind) {
            case 0:
                xa.b(target, adMetaInfo);
                return;
            default:
                xa.a(target, adMetaInfo);
                return;
        }
    }
}
