/*
 * Invokes a reflected Method through BaseInvoker, with kind deciding how the argument array splits
 * into a receiver and call arguments.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;

public final class ReflectiveInvoker extends BaseInvoker {
    public final int kind;

    public ReflectiveInvoker(int flags, int kind, Method method, boolean option) {
        super(method, option, flags);
        this.kind = kind;
    }

    /**
     * Builds the plain instance-call form: kind 0, option false and flags 6; the null check on
     * method runs after super has already received it.
     */
    public ReflectiveInvoker(Method method) {
        super(method, false, 6);
        this.kind = 0;
        method.getClass();
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Kind 0 calls on args[0] with the rest; kind 1 checks args[0] with checkInstance, then
        // calls with a null receiver and the rest; any other kind uses a null receiver and all
        // args. For [obj, a, b] under kind 0, the call is obj.m(a, b).
        switch (this.kind) {
            case 0:
                args.getClass();
                checkArguments(args);
                // A one-element array yields an empty argument array, not a copy.
                return invokeMethod(args[0], args.length <= 1 ? new Object[0] : ArraysKt.copyOfRange(args, 1, args.length));
            case 1:
                args.getClass();
                checkArguments(args);
                checkInstance(ArraysKt.firstOrNull(args));
                return invokeMethod(null, args.length <= 1 ? new Object[0] : ArraysKt.copyOfRange(args, 1, args.length));
            default:
                args.getClass();
                checkArguments(args);
                return invokeMethod(null, args);
        }
    }
}
