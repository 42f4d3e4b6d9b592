/*
 * Builds three int tables when the class loads, each sized to one enum's values() and filled at
 * fixed indexes with case numbers starting at 1; any slot not written keeps 0. Every write sits in
 * its own try block that catches NoSuchFieldError, so one failed constant reference leaves only
 * that slot at 0 instead of failing the class's initialization. An index past the array's end is
 * not caught, though, and does fail initialization.
 */
package unnamed;

public abstract class EnumMappings2 {
  /**
   * One slot for each constant of TouchAction, FeatureKind and AppEnvironment, in that order.
   */
  public static final int[] $EnumSwitchMapping$0;
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    // Index 9 is written, so TouchAction needs at least ten constants. Slot 3 gets the last
    // number, 10, while slots 4 to 9 get 4 to 9.
    int[] mapping = new int[TouchAction.values().length];
    // The write below runs only if reading the constant succeeds; the local is never read.
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[5] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[6] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[7] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[8] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[9] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      TouchAction action = TouchAction.ON_LONG_TAP_START;
      mapping[3] = 10;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
    // Slots 0 to 18 are written except 16, so FeatureKind needs at least 19 constants and slot 16
    // stays 0. The numbers do not follow slot order: slot 3 gets 2 and slot 1 gets 4.
    int[] mapping1 = new int[FeatureKind.values().length];
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[5] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[1] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[2] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[4] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[6] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[7] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[8] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[9] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[10] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[11] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[12] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[13] = 14;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[14] = 15;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[15] = 16;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[17] = 17;
    } catch (NoSuchFieldError e) {}
    try {
      FeatureKindCompanion companion = FeatureKind.companion;
      mapping1[18] = 18;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$1 = mapping1;
    // Only slots 0 and 1 are written, with 1 and 2, so AppEnvironment needs at least two
    // constants.
    int[] mapping2 = new int[AppEnvironment.values().length];
    try {
      AppEnvironment environment = AppEnvironment.QA;
      mapping2[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      AppEnvironment environment = AppEnvironment.QA;
      mapping2[1] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$2 = mapping2;
  }
}
