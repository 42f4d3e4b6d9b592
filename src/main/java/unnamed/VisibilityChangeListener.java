/*
 * Deprecated callback interface whose single method receives an int visibility value.
 */
package unnamed;

@Deprecated
public interface VisibilityChangeListener {
    void onVisibilityChange(int visibility);
}
