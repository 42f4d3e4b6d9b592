package unnamed;

/**
 * Three visibility states, each carrying a lowercase label that matches its name.
 */
public enum Visibility2 {
    VISIBLE("visible"),
    INVISIBLE("invisible"),
    GONE("gone");

    public final String label;

    Visibility2(String label) {
        this.label = label;
    }
}
