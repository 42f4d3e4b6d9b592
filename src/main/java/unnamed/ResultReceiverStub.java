/*
 * Binder stub that exposes a ResultReceiver across processes: transaction code 1 is read as a
 * result code plus a Bundle and passed to the receiver. It gives fixed replies to the
 * interface-descriptor query and to code 0x00ffffff, and passes every other code to Binder's
 * default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverInterface {
    public static final int STUB_ID;
    public final ResultReceiver resultReceiver;

    static {
        STUB_ID = 0;
    }

    public ResultReceiverStub(ResultReceiver resultReceiver) {
        super();
        this.resultReceiver = resultReceiver;
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process.
        this.attachInterface(this, ResultReceiverInterface.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = ResultReceiverInterface.DESCRIPTOR;
        // For codes in this range the caller must have written the descriptor first;
        // enforceInterface throws SecurityException if it does not match.
        if (code >= 1 && code <= 0x00ffffff) {
            data.enforceInterface(str);
        }
        // interface descriptor query
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        // The top of the checked range is answered with a no-exception marker followed by the int
        // 1.
        if (code == 0x00ffffff) {
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        // Code 1 carries an int and then a typed Bundle, which may be null, read in that order; no
        // reply is written.
        if (code == 1) {
            int resultCode = data.readInt();
            Bundle resultData = data.readTypedObject(Bundle.CREATOR);
            // Hands the result code and the Bundle to the wrapped receiver.
            this.resultReceiver.a(resultCode, resultData);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
