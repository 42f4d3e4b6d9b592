/*
 * Function1 that, in either mode, binds a one-time CLOSE handler on the fragment's operation
 * handler that runs DismissAction with the fragment and 0. The mode only decides how the receiver
 * is cast.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewCloseAction implements Function1 {

    public final int mode;
    public final BottomBarAnimFragment fragment;

    public ViewCloseAction(BottomBarAnimFragment bottomBarAnimFragment, int mode) {
        this.mode = mode;
        this.fragment = bottomBarAnimFragment;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.mode) {
            // Mode 0 expects a CloseTrigger receiver and any other mode expects a View. A receiver
            // of the wrong type throws ClassCastException, and a null receiver throws
            // NullPointerException.
            case 0:
                ((CloseTrigger) receiver).getClass();
                ((OperationHandlerImpl) this.fragment.getOperationHandler()).bindOnce(Dispatcher.CLOSE, new DismissAction(this.fragment, 0));
                // Returns Unit because the action produces no value.
                return Unit.INSTANCE;
            default:
                ((View) receiver).getClass();
                ((OperationHandlerImpl) this.fragment.getOperationHandler()).bindOnce(Dispatcher.CLOSE, new DismissAction(this.fragment, 0));
                return Unit.INSTANCE;
        }
    }
}
