/*
 * A ServiceRegistry provider exposing one static value, built by TouchParams.lazyOf from
 * IndexedSupplier(7).
 */
package unnamed;

public final class ConfigHolder4 implements ServiceRegistry.Provider {
   public static final ValueProvider11 instanceHolder = TouchParams.lazyOf(new IndexedSupplier(7));
}
