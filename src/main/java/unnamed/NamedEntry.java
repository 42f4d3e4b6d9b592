/*
 * Adds nothing; passes typeName straight to the NamedBase constructor.
 */
package unnamed;

public final class NamedEntry extends NamedBase {
    public NamedEntry(String typeName) {
        super(typeName);
    }
}
