/*
 * Mutable reflective property reference to the int field flags of FlagsHolder, available as the
 * shared FLAGS instance.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FlagsPropertyReference extends MutablePropertyReference1Impl {

    public static final FlagsPropertyReference FLAGS;

    static {
        FLAGS = new FlagsPropertyReference(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }

    /**
     * Takes any Number and stores its intValue(), so a Long outside int range is truncated; a
     * receiver that is not a FlagsHolder throws ClassCastException.
     */
    @Override
    public final void set(final Object receiver, final Object value) {
        ((FlagsHolder)receiver).flags = ((Number)value).intValue();
    }

    public FlagsPropertyReference(final Class owner, final String name, final String signature, final int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(final Object receiver) {
        // The int field is boxed into an Integer on return.
        return ((FlagsHolder)receiver).flags;
    }
}
