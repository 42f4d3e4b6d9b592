/*
 * Binder interface for one remote call that exchanges a Bundle for a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleRpcInterface extends IInterface {
    Bundle sendBundle(Bundle bundle) throws RemoteException;
}
