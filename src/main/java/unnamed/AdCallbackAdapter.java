/*
 * Forwards the full-screen ad callbacks of the Google Mobile Ads SDK to the adHandler of one of
 * four wrapper types. The kind field picks the class that the stored wrapper is cast to on every
 * callback: 0 is FullScreenAdWrapper, 1 is ShowableAdWrapper, 2 is PresentedAdWrapper, and any
 * other value is ScarRewardedAdWrapper. Every override first runs the superclass method and then
 * the matching handler method, so each SDK event reaches exactly one handler.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The cast happens on each callback, so a wrapper whose class does not match kind is accepted here
 * and only fails with ClassCastException when the SDK first calls back.
 */
public final class AdCallbackAdapter extends FullScreenContentCallback {
    /**
     * Held as Object so the one adapter class can serve all four wrapper types; adHandler is read
     * from it at callback time rather than captured here.
     */
    public final Object wrapper;
    /**
     * There is no range check, so every value outside 0 to 2 selects the ScarRewardedAdWrapper
     * branch.
     */
    public final int kind;

    public AdCallbackAdapter(Object wrapper, int kind) {
        super();
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public final void onAdClicked() {
        // Clicks are forwarded unchanged as onAdClicked on the selected wrapper's handler.
        switch (this.kind) {
            case 0:
                super.onAdClicked();
                ((FullScreenAdWrapper) this.wrapper).adHandler.onAdClicked();
                return;
            case 1:
                super.onAdClicked();
                ((ShowableAdWrapper) this.wrapper).adHandler.onAdClicked();
                return;
            case 2:
                super.onAdClicked();
                ((PresentedAdWrapper) this.wrapper).adHandler.onAdClicked();
                return;
            default:
                super.onAdClicked();
                ((ScarRewardedAdWrapper) this.wrapper).adHandler.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Dismissal of the full-screen content is reported to the handler as onAdClosed.
        switch (this.kind) {
            case 0:
                super.onAdDismissedFullScreenContent();
                ((FullScreenAdWrapper) this.wrapper).adHandler.onAdClosed();
                return;
            case 1:
                super.onAdDismissedFullScreenContent();
                ((ShowableAdWrapper) this.wrapper).adHandler.onAdClosed();
                return;
            case 2:
                super.onAdDismissedFullScreenContent();
                ((PresentedAdWrapper) this.wrapper).adHandler.onAdClosed();
                return;
            default:
                super.onAdDismissedFullScreenContent();
                ((ScarRewardedAdWrapper) this.wrapper).adHandler.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The handler receives the numeric code from adError.getCode() and the full
        // adError.toString() text as the message; adError is dereferenced after the super call, so
        // a null error fails at that point.
        switch (this.kind) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                ((FullScreenAdWrapper) this.wrapper).adHandler.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                ((ShowableAdWrapper) this.wrapper).adHandler.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                ((PresentedAdWrapper) this.wrapper).adHandler.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ((ScarRewardedAdWrapper) this.wrapper).adHandler.onAdFailedToShow(adError.getCode(), adError.toString());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        // Impressions are forwarded as onAdImpression.
        switch (this.kind) {
            case 0:
                super.onAdImpression();
                ((FullScreenAdWrapper) this.wrapper).adHandler.onAdImpression();
                return;
            case 1:
                super.onAdImpression();
                ((ShowableAdWrapper) this.wrapper).adHandler.onAdImpression();
                return;
            case 2:
                super.onAdImpression();
                ((PresentedAdWrapper) this.wrapper).adHandler.onAdImpression();
                return;
            default:
                super.onAdImpression();
                ((ScarRewardedAdWrapper) this.wrapper).adHandler.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Showing the full-screen content is reported to the handler as onAdOpened.
        switch (this.kind) {
            case 0:
                super.onAdShowedFullScreenContent();
                ((FullScreenAdWrapper) this.wrapper).adHandler.onAdOpened();
                return;
            case 1:
                super.onAdShowedFullScreenContent();
                ((ShowableAdWrapper) this.wrapper).adHandler.onAdOpened();
                return;
            case 2:
                super.onAdShowedFullScreenContent();
                ((PresentedAdWrapper) this.wrapper).adHandler.onAdOpened();
                return;
            default:
                super.onAdShowedFullScreenContent();
                ((ScarRewardedAdWrapper) this.wrapper).adHandler.onAdOpened();
                return;
        }
    }
}
