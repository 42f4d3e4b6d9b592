/*
 * Wraps a base transition and notifies its ds3 listeners the first time d is called.
 */
package unnamed;

import java.util.ArrayList;

public class ObservableTransition extends hs3 {
    public int mode;

    public ObservableTransition(v0i baseTransition)     {
        super(baseTransition);
        // e is 2 when the base is an a48 and 3 otherwise.
        if (baseTransition instanceof a48) {
            e = 2;
        } else {
            e = 3;
        }
    }

    @Override
    public final void d(int behindProgress) {
        // The j flag makes the store and the notification run only once; later calls change
        // nothing.
        if (!j) {
            j = true;
            g = behindProgress;
            for (ds3 listener : (ArrayList<ds3>) k) {
                listener.a(this);
            }
        }
    }


}
