/*
 * Reads a reflected field's value from the receiver bound at construction; call null-checks the
 * argument array and passes it to checkArguments before reading.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Objects;

public final class FieldAccessor extends FieldCallerBase implements BoundCallable {

    public final Object receiver;

    public FieldAccessor(Field field, Object receiver) {
        super(Objects.requireNonNull(field), false);
        this.receiver = receiver;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException {
        args.getClass();
        checkArguments(args);
        return ((Field) member).get(receiver);
    }
}
