/*
 * Abstract base that joins Android's Binder with IInterface and carries one static int constant
 * that is always zero.
 */
package unnamed;

import android.os.IInterface;

import android.os.Binder;

public abstract class BinderStub extends Binder implements IInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
