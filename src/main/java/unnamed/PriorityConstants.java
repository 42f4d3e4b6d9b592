/*
 * Exposes the PRIMARY, SECONDARY and FALLBACK TextDecoration constants as static fields, assigned
 * once when the class is initialized.
 */
package unnamed;

public abstract class PriorityConstants {

   public static final TextDecoration primaryPriority;

   public static final TextDecoration secondaryPriority;

   public static final TextDecoration fallbackPriority;

   static {
      TextDecoration primary = TextDecoration.PRIMARY;
      primaryPriority = primary;
      TextDecoration secondary = TextDecoration.SECONDARY;
      secondaryPriority = secondary;
      TextDecoration fallback = TextDecoration.FALLBACK;
      fallbackPriority = fallback;
   }
}
