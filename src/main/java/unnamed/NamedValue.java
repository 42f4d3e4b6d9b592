/*
 * Holds a fixed string and returns it unchanged as its toString text.
 */
package unnamed;

public abstract class NamedValue implements Labelled {
    public final String value;

    public NamedValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
