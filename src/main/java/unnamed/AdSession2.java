/*
 * Mutable holder pairing a config object with a renderer; both fields start null.
 */
package unnamed;

public final class AdSession2 {
    public ViewInspector2 config;
    public ProgramUtils renderer;
}
