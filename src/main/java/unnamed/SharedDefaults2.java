/*
 * Holds one value, created lazily and shared, that BufferInitializer(13) supplies.
 */
package unnamed;

public abstract class SharedDefaults2 {
   public static final LazyValue2 sharedLazy = LazyFactory2.create(new BufferInitializer(13));
}
