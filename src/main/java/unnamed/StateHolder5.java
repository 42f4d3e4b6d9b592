/*
 * Owns one StateStore, created with the holder and never replaced.
 */
package unnamed;

public final class StateHolder5 {
    public final StateStore state = new StateStore();
}
