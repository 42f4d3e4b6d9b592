/*
 * Callback interface whose one method is handed the ChangeEvent to react to.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(ChangeEvent event);
}
