/*
 * Mutable Kotlin property reference to the int flags field of FlagsHolder; it reads the field as a
 * boxed Integer and writes the int value of any Number into it.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FlagsPropertyReference2 extends MutablePropertyReference1Impl {
    public static final FlagsPropertyReference2 flagsReference;

    static {
        // A single shared instance built at class initialization from the owner class, the name,
        // the JVM getter signature and a trailing 0 passed as flags.
        flagsReference = new FlagsPropertyReference2(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }

    /**
     * This throws ClassCastException if receiver is not a FlagsHolder or the value is not a Number.
     */
    @Override
    public final void set(Object receiver, Object value) {
        ((FlagsHolder) receiver).flags = ((Number) value).intValue();
    }

    public FlagsPropertyReference2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return Integer.valueOf(((FlagsHolder) receiver).flags);
    }
}
