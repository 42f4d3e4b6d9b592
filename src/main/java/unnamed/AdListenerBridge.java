/*
 * Adapts one delegate to three callback interfaces by forwarding each call to it unchanged. The
 * two view callbacks go to the delegate's matching methods, and the error callback goes to the
 * static e method with the delegate as first argument.
 */
package unnamed;

import android.view.View;

public final class AdListenerBridge implements com.my.target.bf.a, com.my.target.bf.b, com.my.target.g2.a {
    public final com.my.target.bf delegate;

    public AdListenerBridge(com.my.target.bf delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(View adView, int index, com.my.target.n2 promoBanner) {
        this.delegate.a(adView, index, promoBanner);
    }

    @Override
    public void a(View adView, com.my.target.n2 promoBanner) {
        this.delegate.a(adView, promoBanner);
    }

    @Override
    public void a(com.my.target.h2 error) {
        com.my.target.bf.e(this.delegate, error);
    }
}
