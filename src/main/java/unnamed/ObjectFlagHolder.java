/*
 * An immutable FlaggedValue pairing any object, null included, with a boolean. The constructor
 * takes the value before the flag.
 */
package unnamed;

public final class ObjectFlagHolder implements FlaggedValue {
    public final boolean flag;
    public final Object value;

    public ObjectFlagHolder(Object value, boolean flag) {
        super();
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final boolean getFlag() {
        return this.flag;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
