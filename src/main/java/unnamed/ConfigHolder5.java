/*
 * Builds one shared ComposableLambda2 at class load, wrapping a ScreenContent created with 8.
 */
package unnamed;

public abstract class ConfigHolder5 {
   public static final ComposableLambda2 DEFAULT_SETTINGS;

   static {
      ScreenContent content = new ScreenContent(8);
      DEFAULT_SETTINGS = new ComposableLambda2(1857228468, false, content);
   }
}
