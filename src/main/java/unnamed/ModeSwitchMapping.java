/*
 * Switch table over UpdateMode ordinals: slots 1 and 2 hold case labels 1 and 2, and every other
 * slot stays 0. Each write is guarded against NoSuchFieldError.
 */
package unnamed;

public abstract class ModeSwitchMapping {

  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[UpdateMode.values().length];
    try {
      UpdateMode mode = UpdateMode.AUTOMATIC;
      mapping[1] = 1;
    } catch (NoSuchFieldError ignored) { }
    try {
      UpdateMode mode = UpdateMode.AUTOMATIC;
      mapping[2] = 2;
    } catch (NoSuchFieldError ignored) { }
    $EnumSwitchMapping$0 = mapping;
  }
}
