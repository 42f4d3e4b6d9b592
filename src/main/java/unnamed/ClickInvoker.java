/*
 * Adapts a ProviderDispatcher into a click listener that invokes it on each click, ignoring which
 * view was clicked.
 */
package unnamed;

import android.view.View;

public final class ClickInvoker implements View.OnClickListener {
    public final ProviderDispatcher callback;

    public ClickInvoker(ProviderDispatcher providerDispatcher) {
        this.callback = providerDispatcher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callback.invoke();
    }
}
