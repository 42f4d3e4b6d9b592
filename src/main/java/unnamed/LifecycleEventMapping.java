package unnamed;

public abstract class LifecycleEventMapping {
   // Maps LifecycleState ordinals to when-branch indices.
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Indexed by ordinal. Each write is guarded so a missing enum constant at runtime leaves
      // that slot 0, which selects the default branch.
      int[] mapping = new int[LifecycleState.values().length];
      try {
         LifecycleState state = LifecycleState.DESTROYED;
         mapping[2] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         LifecycleState state = LifecycleState.DESTROYED;
         mapping[3] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         LifecycleState state = LifecycleState.DESTROYED;
         mapping[4] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         LifecycleState state = LifecycleState.DESTROYED;
         mapping[0] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         LifecycleState state = LifecycleState.DESTROYED;
         mapping[1] = 5;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
