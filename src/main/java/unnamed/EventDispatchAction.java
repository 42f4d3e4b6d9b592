/*
 * A one-argument callback that casts its argument to a DispatchedEvent and hands it, with the
 * fixed target database, to the handler: mode 0 applies the event and any other mode reverts it.
 * It returns Unit, and an argument of another type throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventDispatchAction implements Function1 {
    public final int mode;
    public final DatabaseEventHandler handler;
    public final SqlDatabase target;

    public EventDispatchAction(
            final DatabaseEventHandler handler,
            final SqlDatabase target,
            final int mode
    ) {
        this.mode = mode;
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        return switch (mode) {
            case 0 -> {
                final DispatchedEvent ev = (DispatchedEvent) p;
                handler.applyEvent(target, ev);
                yield Unit.INSTANCE;
            }
            default -> {
                final DispatchedEvent ev = (DispatchedEvent) p;
                handler.revertEvent(target, ev);
                yield Unit.INSTANCE;
            }
        };
    }
}
