/*
 * Groups a nested Callback interface whose only method is the no-argument onEvent.
 */
package unnamed;

public interface CallbackHolder {
    public interface Callback {
        public abstract void onEvent();
    }
}
