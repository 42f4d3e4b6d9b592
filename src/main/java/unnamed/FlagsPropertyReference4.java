/*
 * Singleton reflective reference to the flags int of DeclarationCollector, with direct get and set
 * access.
 */
package unnamed;

public final class FlagsPropertyReference4 extends MutablePropertyBase {
    public static final FlagsPropertyReference4 INSTANCE = new FlagsPropertyReference4(DeclarationCollector.class, "flags", "getFlags$kotlin_metadata()I", 0);

    /**
     * The value must be a Number; it is narrowed to int before it is stored.
     */
    @Override
    public final void set(Object obj, Object obj2) {
        ((DeclarationCollector) obj).flags = ((Number) obj2).intValue();
    }

    @Override
    public final Object get(Object obj) {
        return ((DeclarationCollector) obj).flags;
    }

    public FlagsPropertyReference4(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
