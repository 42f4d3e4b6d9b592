/*
 * Shared singleton of NumberedBase, built with the value 1.
 */
package unnamed;

public final class DefaultInstanceHolder extends NumberedBase {
   public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder(1);

   public DefaultInstanceHolder(int value) {
      super(value);
   }
}
