/*
 * Consumer that installs the object it accepts on an OutputHandler: kind 0 sets it as the result
 * listener, and any other kind sets it as the error listener.
 */
package unnamed;

import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;

import java.util.function.Consumer;

public final class ListenerSetter implements Consumer {
    public final int kind;
    public final OutputHandler outputHandler;

    public ListenerSetter(OutputHandler outputHandler, int kind) {
        this.kind = kind;
        this.outputHandler = outputHandler;
    }

    @Override
    public final void accept(Object obj) {
        // The object is cast to the listener type for the kind, so passing the other type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                this.outputHandler.setResultListener((OutputHandler.ResultListener) obj);
                return;
            default:
                this.outputHandler.setErrorListener((ErrorListener) obj);
                return;
        }
    }
}
