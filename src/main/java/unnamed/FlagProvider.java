/*
 * Declares a single boolean query, isEnabled, through which implementers report an on or off
 * state.
 */
package unnamed;

public interface FlagProvider {
    boolean isEnabled();
}
