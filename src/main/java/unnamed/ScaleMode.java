/*
 * Two scaling choices, FILL and FIT, with a private no-argument constructor.
 */
package unnamed;

public enum ScaleMode {
    FILL  ,
    FIT;

    private ScaleMode() {
    }
}
