package unnamed;

/**
 * Holds a lazily created value.
 */
public abstract class SharedLazyHolder {
    /**
     * A static field, so every caller shares this one lazy value.
     */
    public static final LazyValue2 lazyValue = LazyFactory2.create(new ConstantSupplier2(16));
}
