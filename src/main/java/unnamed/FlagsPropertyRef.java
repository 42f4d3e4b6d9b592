/*
 * Mutable property reference to the int field flags of FlagsHolder, so generic code can read it
 * boxed as an Integer and write it from any Number.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FlagsPropertyRef extends MutablePropertyReference1Impl {
    public static final FlagsPropertyRef FLAGS_REF = new FlagsPropertyRef(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object holder) {
        return Integer.valueOf(((FlagsHolder) holder).flags);
    }

    /**
     * Any Number is accepted and narrowed with intValue(), so a Long of 4294967297 (2^32 + 1)
     * stores 1.
     */
    @Override
    public final void set(Object holder, Object value) {
        ((FlagsHolder) holder).flags = ((Number) value).intValue();
    }

    public FlagsPropertyRef(Class<?> cls, String name, String signature, int mode) {
        super(cls, name, signature, mode);
    }
}
