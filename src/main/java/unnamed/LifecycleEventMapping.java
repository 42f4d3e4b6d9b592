/*
 * Builds a table, sized by the number of Lifecycle.State constants, that maps each state's ordinal
 * to a branch number from 1 to 5.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
   // Maps Lifecycle.State ordinals to when-branch indices.
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[Lifecycle.State.values().length];
      // Each slot gets its own try, so a NoSuchFieldError leaves only that slot at 0. Ordinals 2,
      // 3, 4, 0 and 1 (CREATED, STARTED, RESUMED, DESTROYED, INITIALIZED) get branches 1 through
      // 5.
      try {
         Lifecycle.State state = Lifecycle.State.DESTROYED;
         mapping[2] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         Lifecycle.State state = Lifecycle.State.DESTROYED;
         mapping[3] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         Lifecycle.State state = Lifecycle.State.DESTROYED;
         mapping[4] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         Lifecycle.State state = Lifecycle.State.DESTROYED;
         mapping[0] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         Lifecycle.State state = Lifecycle.State.DESTROYED;
         mapping[1] = 5;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
