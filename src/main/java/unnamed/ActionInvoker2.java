/*
 * Adapts an InvokerHost to the two-argument invoker contract: one host serves as both scope and
 * receiver, and each invoke forwards both arguments to it.
 */
package unnamed;

import kotlin.Unit;

public final class ActionInvoker2 extends AccessorBase implements Accessor.Invoker {
    public final InvokerHost host;

    public ActionInvoker2(InvokerHost host) {
        this.host = host;
    }

    @Override
    public final Scope getScope() {
        return host;
    }

    @Override
    public final Receiver getReceiver() {
        return host;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        host.handle(first, second);
        // Unit.INSTANCE is the Kotlin no-value result expected from a Unit-returning function.
        return Unit.INSTANCE;
    }
}
