/*
 * Wraps the service client behavior of its base class and uses the variant field to choose how
 * each override behaves. With variant 1, callbacks return without acting and state queries report
 * false or null, so the client always looks unavailable. With variant 0, client name, version name
 * and authentication state come straight from the service object instead of the base class, and
 * every other call falls through to the base class. Any other variant sends every overridden call
 * to the base class.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class IgniteServiceProxy extends IgniteServiceClient {
    /**
     * Chooses the behavior of every override and is fixed at construction. Only 0 and 1 are
     * tested, so any other value acts exactly like the base class.
     */
    public final int variant;

    public IgniteServiceProxy(final IgniteService service, final DebugLogger debugLogger, int variant) {
        super(service, debugLogger);
        this.variant = variant;
    }

    private void noOpHandleServiceConnected(ComponentName name, IBinder service) {
    }

    private void noOpErrorMessage(String s) {
    }

    private void noOpDisconnect() {
    }

    private void noOpStatusMessage(String s) {
    }

    private void noOpResultMessage(String s) {
    }

    private void noOpCredentialsFailed(String s) {
    }

    private void noOpCredentialsSuccess(String s, String s1) {
    }

    private void noOpServiceConnected(ComponentName name, IBinder service) {
    }

    private void noOpServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onStatusMessage(String s) {
        // Variant 1 drops status, error and result messages before the base class sees them. The
        // same early return guards every callback below.
        if (variant == 1) {
            return;
        }
        super.onStatusMessage(s);
    }

    @Override
    public void onErrorMessage(String s) {
        if (variant == 1) {
            return;
        }
        super.onErrorMessage(s);
    }

    @Override
    public void onResultMessage(String s) {
        if (variant == 1) {
            return;
        }
        super.onResultMessage(s);
    }

    @Override
    public void handleServiceConnected(ComponentName name, IBinder service) {
        if (variant == 1) {
            return;
        }
        super.handleServiceConnected(name, service);
    }

    @Override
    public boolean isConnected() {
        // Under variant 1 the client reports itself as not connected, not connecting, not bound
        // and not available, whatever the base class state is.
        if (variant == 1) {
            return false;
        }
        return super.isConnected();
    }

    @Override
    public void disconnect() {
        if (variant == 1) {
            return;
        }
        super.disconnect();
    }

    @Override
    public boolean isConnecting() {
        if (variant == 1) {
            return false;
        }
        return super.isConnecting();
    }

    @Override
    public String getClientName() {
        // Variant 1 is not checked here, so for it the name comes from the base class. The same
        // holds for version name and authentication state.
        if (variant == 0) {
            return service.getClientName();
        }
        return super.getClientName();
    }

    @Override
    public boolean isAvailable() {
        if (variant == 1) {
            return false;
        }
        return super.isAvailable();
    }

    @Override
    public Context getContext() {
        // Returns null under variant 1, so callers must handle a missing context, just as they
        // must handle a missing service API.
        if (variant == 1) {
            return null;
        }
        return super.getContext();
    }

    @Override
    public boolean isBound() {
        if (variant == 1) {
            return false;
        }
        return super.isBound();
    }

    @Override
    public String getVersionName() {
        if (variant == 0) {
            return service.getVersionName();
        }
        return super.getVersionName();
    }

    @Override
    public boolean isAuthenticated() {
        if (variant == 0) {
            return service.isAuthenticated();
        }
        return super.isAuthenticated();
    }

    @Override
    public IIgniteServiceAPI getServiceApi() {
        if (variant == 1) {
            return null;
        }
        return super.getServiceApi();
    }

    @Override
    public void onCredentialsRequestFailed(String s) {
        if (variant == 1) {
            return;
        }
        super.onCredentialsRequestFailed(s);
    }

    @Override
    public void onCredentialsRequestSuccess(String s, String s1) {
        if (variant == 1) {
            return;
        }
        super.onCredentialsRequestSuccess(s, s1);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (variant == 1) {
            return;
        }
        super.onServiceConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (variant == 1) {
            return;
        }
        super.onServiceDisconnected(name);
    }
}
