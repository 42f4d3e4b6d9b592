/*
 * Enumerates four ad kinds, including an unspecified one, in declared order.
 */
package unnamed;

public enum AdType2 {
    UNSPECIFIED,
    INTERSTITIAL,
    REWARDED,
    BANNER;
}
