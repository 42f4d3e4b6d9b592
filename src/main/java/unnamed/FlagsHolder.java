package unnamed;

/**
 * The holder of the int flags that the Flags property references read and write by their reflective
 * getter "getFlags$kotlin_metadata()I"; written from those callers, which need only the field.
 */
public class FlagsHolder {
    public int flags;
}
