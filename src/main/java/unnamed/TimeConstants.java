/*
 * Holds INITIAL_VALUE, which the static initializer sets to 0 when the class is loaded.
 */
package unnamed;

public abstract class TimeConstants {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        System.currentTimeMillis();
    }
}
