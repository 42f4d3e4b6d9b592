/*
 * Shares two ToggleState constants, built from 1 and 0, as interface constants.
 */
package unnamed;

public interface Defaults {

    public static final ToggleState ENABLED = new ToggleState(1);
    public static final ToggleState DISABLED = new ToggleState(0);

}
