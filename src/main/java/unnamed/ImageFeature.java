/*
 * Enumerates two image features, AI portraits and relighting, in that ordinal order.
 */
package unnamed;

public enum ImageFeature {
    AI_PORTRAITS,
    RELIGHT
}
