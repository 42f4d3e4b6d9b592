/*
 * Defers one of two static MaxAdViewImpl calls on a stored view to whatever thread runs this
 * Runnable.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class AdViewTask implements Runnable {
    public final MaxAdViewImpl adView;
    public final int mode;

    public AdViewTask(MaxAdViewImpl adView, int mode) {
        this.mode = mode;
        this.adView = adView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MaxAdViewImpl view = this.adView;
        // Mode 0 calls k with the view; any other mode value calls n.
        switch (mode) {
            case 0:
                MaxAdViewImpl.k(view);
                return;
            default:
                MaxAdViewImpl.n(view);
                return;
        }
    }
}
