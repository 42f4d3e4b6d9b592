/*
 * Enumerates the three image size modes ORIGINAL, REGULAR and EMPTY, which carry no extra data.
 */
package unnamed;

public enum ImageSizeMode {
    ORIGINAL,
    REGULAR,
    EMPTY;

    ImageSizeMode() {
    }
}
