/*
 * Reflection caller for a Method invoked without a receiver: call null-checks the argument array,
 * validates it with checkArguments, then invokes it through callMethod with a null target.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodCaller extends ReflectionCaller implements Caller {
    public MethodCaller(Method method, boolean flag, int mode) {
        super(method, flag, mode);
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        args.getClass();
        checkArguments(args);
        return callMethod(null, args);
    }
}
