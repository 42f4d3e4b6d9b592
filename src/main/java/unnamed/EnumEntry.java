/*
 * Adds nothing; passes serialName and index straight to NetworkException.
 */
package unnamed;

public final class EnumEntry extends NetworkException {
    public EnumEntry(String serialName, int index) {
        super(serialName, index);
    }
}
