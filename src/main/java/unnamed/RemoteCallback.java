/*
 * Binder interface with a single call that sends a Bundle, returns an int and may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    int dispatchBundle(Bundle bundle) throws RemoteException;
}
