/*
 * Builds, once when the class loads, a table from AdsFormat ordinals to the case numbers 1 to 11,
 * so that a switch over an AdsFormat value can branch on a plain int.
 */
package unnamed;

import io.bidmachine.AdsFormat;

// Maps each AdsFormat constant to the case index used by switch statements.
public abstract class AdsFormatSwitchMap {
    /**
     * The array is sized from AdsFormat.values() at run time, so any ordinal indexes within range.
     * An entry that is never set stays 0 and matches no case.
     */
    public static final int[] $SwitchMap$io$bidmachine$AdsFormat = new int[AdsFormat.values().length];

    static {
        // Each assignment has its own try block. If a constant named here is absent from the
        // AdsFormat class loaded at run time, the NoSuchFieldError skips only that entry and the
        // remaining entries are still filled.
        try {
            // For example, Native maps to case 1, and Banner, which is set last, maps to case 11.
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Native.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.RewardedVideo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.RewardedStatic.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Rewarded.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.InterstitialVideo.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.InterstitialStatic.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Interstitial.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner_728x90.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner_300x250.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner_320x50.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
