/*
 * Decodes two booleans from an int; each is true when its bit is clear.
 */
package unnamed;

public abstract class FlagsBase {

    public final boolean isNullable;

    public final boolean isLocal;

    public FlagsBase(int flags) {
        this.isNullable = (flags & 1) == 0;
        this.isLocal = (flags & 2) == 0;
    }
}
