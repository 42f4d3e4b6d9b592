/*
 * Two region constants. US has ordinal 0 and EU has ordinal 1.
 */
package unnamed;

public enum Region2 {
    US,
    EU;

    Region2() {
    }
}
