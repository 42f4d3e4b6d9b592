/*
 * Holds a nested Callback marker interface that declares no methods.
 */
package unnamed;

public interface Callbacks {

    interface Callback {}
}
