/*
 * Lists four modality constants, whose ordinals follow the declaration order from 0 to 3, and
 * holds one shared hsb instance.
 */
package unnamed;

public enum Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    public static final hsb b = new hsb();

    Modality() {
    }

}
