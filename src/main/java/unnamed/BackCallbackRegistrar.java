/*
 * Ties one back-invoked callback to a platform dispatcher through an enabled flag passed to b,
 * remembering whether it is registered so that repeated calls with the same flag do nothing.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar extends dnb {
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;

    public boolean registered = false;

    public BackCallbackRegistrar(OnBackInvokedDispatcher onBackInvokedDispatcher, int i) {
        dispatcher = onBackInvokedDispatcher;
        priority = i;

        // Only API level 33 gets the xc callback; every other level gets n2c, and the choice is
        // fixed for this object's life.
        if (Build.VERSION.SDK_INT == 33)
            callback = new xc(this, 5);
        else
            callback =  new n2c(this);
    }

    @Override
    public final void b(boolean value) {
        // The registered check keeps the dispatcher from seeing a double registration or an
        // unregister of an unknown callback.
        if (value && !registered) {
            dispatcher.registerOnBackInvokedCallback(priority, callback);
            registered = true;
        }

        else if (!value && registered) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}
