/*
 * Switch table over StatusKind ordinals: slots 0 to 4 map to case labels 1 to 5, and any other
 * slot stays 0.
 */
package unnamed;

public abstract class StatusKindMappings {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[StatusKind.values().length];
    // Each write sits in its own try, so a NoSuchFieldError leaves only that slot at 0 and the
    // rest still get filled.
    try {
      StatusKindCompanion companion = StatusKind.companion;
      mapping[0] = 1;
    } catch (NoSuchFieldError ignored) { }
    try {
      StatusKindCompanion companion = StatusKind.companion;
      mapping[1] = 2;
    } catch (NoSuchFieldError ignored) { }
    try {
      StatusKindCompanion companion = StatusKind.companion;
      mapping[2] = 3;
    } catch (NoSuchFieldError ignored) { }
    try {
      StatusKindCompanion companion = StatusKind.companion;
      mapping[3] = 4;
    } catch (NoSuchFieldError ignored) { }
    try {
      StatusKindCompanion companion = StatusKind.companion;
      mapping[4] = 5;
    } catch (NoSuchFieldError ignored) { }
    $EnumSwitchMapping$0 = mapping;
  }
}
